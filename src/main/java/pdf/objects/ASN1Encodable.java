package pdf.objects;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSBoolean;
import com.tom_roush.pdfbox.cos.COSDictionary;

/** A PDF value over the PDFBox object it stands for. */
public interface ASN1Encodable {
    COSBase cos();

    /** Dictionaries, arrays and booleans get their own type; null stays null. */
    static ASN1Encodable of(COSBase base) {
        if (base instanceof COSDictionary) return new PdfObject((COSDictionary) base);
        if (base instanceof COSArray) return new ASN1Sequence((COSArray) base);
        if (base instanceof COSBoolean) return new PdfBoolean(((COSBoolean) base).getValue());
        return base == null ? null : () -> base;
    }
}
