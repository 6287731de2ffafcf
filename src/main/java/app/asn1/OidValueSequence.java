package app.asn1;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.Asn1Set;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.ObjectIdentifier;

/**
 * An identifier followed by a set, kept in that order when decoding and encoding.
 */
public final class OidValueSequence extends Asn1Object {

    public final ObjectIdentifier oid;
    public final Asn1Set value;

    public OidValueSequence(Asn1Sequence sequence) {
        // Plain casts: elements of other types throw ClassCastException.
        this.oid = (ObjectIdentifier) sequence.getObjectAt(0);
        this.value = (Asn1Set) sequence.getObjectAt(1);
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(2);
        vector.add(this.oid);
        vector.add(this.value);
        return new DerSequence(vector);
    }
}
