package pdfmodel;

import com.tom_roush.pdfbox.cos.COSArray;

/** An array value; get gives an element as stored, references not followed. */
public final class ASN1Sequence extends ASN1Encodable {
    public final COSArray array;

    public ASN1Sequence() {
        this(new COSArray());
    }

    public ASN1Sequence(COSArray array) {
        super(array);
        this.array = array;
    }

    public void add(ASN1Encodable value) {
        array.add(cosOf(value));
    }

    public ASN1Encodable get(int index) {
        return of(array.get(index));
    }

    public int size() {
        return array.size();
    }
}
