/*
 * Stores a plain boolean and turns it into PDFBox's shared COSBoolean constant each time cos is
 * called.
 */
package pdf.objects;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSBoolean;

/** A boolean value. */
public final class PdfBoolean implements ASN1Encodable {
    public final boolean value;

    public PdfBoolean(boolean value) {
        this.value = value;
    }

    @Override
    public COSBase cos() {
        return COSBoolean.getBoolean(value);
    }
}
