package pdfmodel;

import com.tom_roush.pdfbox.cos.COSObject;

/** An indirect reference: its object number, generation and the value it points at. */
public final class PdfReference extends ASN1Encodable {
    public final ASN1Encodable referenced;
    public final long objectNumber;
    public final int generation;

    public PdfReference(COSObject object) {
        super(object);
        referenced = of(object.getObject());
        objectNumber = object.getObjectNumber();
        generation = object.getGenerationNumber();
    }
}
