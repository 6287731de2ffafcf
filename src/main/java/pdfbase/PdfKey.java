package pdfbase;

import com.tom_roush.pdfbox.cos.COSName;

/** The keys of a border style with its colour: colour C, style S, width W, dash D. */
public enum PdfKey {
    CONSENT(COSName.C), MODE(COSName.S), SCALE(COSName.W), PREFERENCES(COSName.D);

    public final COSName cosName;

    PdfKey(COSName cosName) {
        this.cosName = cosName;
    }
}
