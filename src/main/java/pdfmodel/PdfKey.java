/*
 * Wraps the PDFBox name used as a dictionary key. FILTER is a stream's Filter key.
 */
package pdfmodel;

import com.tom_roush.pdfbox.cos.COSName;

/** A dictionary key. */
public final class PdfKey {
    public static final PdfKey FILTER = new PdfKey(COSName.FILTER);

    public final COSName cosName;

    public PdfKey(COSName cosName) {
        this.cosName = cosName;
    }
}
