/*
 * Wraps a COSName so PdfObject's accessors take typed keys; the constants are entries of an
 * encryption dictionary, e.g. KEY_LENGTH is Length and PERMISSIONS is P.
 */
package pdf.objects;

import com.tom_roush.pdfbox.cos.COSName;

/** A dictionary key, with the keys of an encryption dictionary. */
public final class PdfKey {
    public static final PdfKey FILTER = new PdfKey(COSName.FILTER);
    public static final PdfKey ENCRYPT_METADATA = new PdfKey(COSName.ENCRYPT_META_DATA);
    public static final PdfKey PERMISSIONS = new PdfKey(COSName.P);
    public static final PdfKey KEY_LENGTH = new PdfKey(COSName.LENGTH);
    public static final PdfKey CRYPT_FILTERS = new PdfKey(COSName.CF);

    public final COSName cosName;

    public PdfKey(COSName cosName) {
        this.cosName = cosName;
    }
}
