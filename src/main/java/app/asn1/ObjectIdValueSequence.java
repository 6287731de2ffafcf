package app.asn1;

import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

/**
 * Salt followed by iteration count, in that order both ways.
 */
public final class ObjectIdValueSequence extends Asn1Object {

    public final OctetString salt;

    public final Asn1Integer iterationCount;

    public ObjectIdValueSequence(Asn1Sequence sequence) {
        // Both elements are cast, so they must already have these types; no conversion is
        // attempted.
        this.salt = (OctetString) sequence.getObjectAt(0);
        this.iterationCount = (Asn1Integer) sequence.getObjectAt(1);
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(2);
        vector.add(this.salt);
        vector.add(this.iterationCount);
        return new DerSequence(vector);
    }
}
