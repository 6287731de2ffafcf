package app.asn1;

import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

/**
 * Salt and iteration count in that order.
 */
public final class NamedValueSequence extends Asn1Object {

    public final OctetString salt;

    public final Asn1Integer iterationCount;

    public NamedValueSequence(Asn1Sequence sequence) {
        this.salt = (OctetString) sequence.getObjectAt(0);
        // The count goes through getInstance, while the salt is a plain cast and must already be
        // an OctetString.
        this.iterationCount = Asn1Integer.getInstance(sequence.getObjectAt(1));
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(2);
        vector.add(this.salt);
        vector.add(this.iterationCount);
        return new DerSequence(vector);
    }
}
