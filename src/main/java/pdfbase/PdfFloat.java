package pdfbase;

import com.tom_roush.pdfbox.cos.COSFloat;

/** A real number entry. */
public class PdfFloat extends COSFloat {
    public PdfFloat(float value) {
        super(value);
    }
}
