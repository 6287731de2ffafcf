/*
 * Wraps a PDFBox array without copying it: size and cos both use the same COSArray, so edits
 * through either are shared.
 */
package pdf.objects;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;

/** An array value. */
public final class ASN1Sequence implements ASN1Encodable {
    public final COSArray array;

    public ASN1Sequence(COSArray array) {
        this.array = array;
    }

    public int size() {
        return array.size();
    }

    @Override
    public COSBase cos() {
        return array;
    }
}
