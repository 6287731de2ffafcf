package pdfmodel;

import com.tom_roush.pdfbox.cos.COSArray;
import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSObject;
import com.tom_roush.pdfbox.cos.COSStream;

import pdfwrap.PdfWrapper;

/** A PDF value over the PDFBox object it stands for; two values are equal when that object is the same. */
public abstract class ASN1Encodable implements PdfWrapper {
    public final COSBase cos;

    protected ASN1Encodable(COSBase cos) {
        this.cos = cos;
    }

    /** References, streams, dictionaries and arrays get their own type; null stays null. */
    public static ASN1Encodable of(COSBase base) {
        if (base instanceof COSObject) return new PdfReference((COSObject) base);
        if (base instanceof COSStream) return new PdfStream((COSStream) base);
        if (base instanceof COSDictionary) return new PdfObject((COSDictionary) base);
        if (base instanceof COSArray) return new ASN1Sequence((COSArray) base);
        return base == null ? null : new ASN1Encodable(base) {};
    }

    static COSBase cosOf(ASN1Encodable value) {
        return value == null ? null : value.cos;
    }

    @Override
    public ASN1Encodable unwrap() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ASN1Encodable && ((ASN1Encodable) o).cos == cos;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(cos);
    }
}
