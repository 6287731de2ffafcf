package app.asn1;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

import java.util.Enumeration;

import x509.AlgorithmIdentifier;

/**
 * An algorithm identifier followed by an octet string.
 */
public final class KeyPairSequence extends Asn1Object {

    public final AlgorithmIdentifier algorithm;

    public final OctetString data;

    public KeyPairSequence(Asn1Sequence sequence) {
        // Only the first two elements are read and any extras are ignored; with fewer than two,
        // nextElement throws.
        Enumeration objects = sequence.getObjects();
        this.algorithm = AlgorithmIdentifier.getInstance(objects.nextElement());
        this.data = OctetString.getInstance(objects.nextElement());
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(2);
        vector.add(this.algorithm);
        vector.add(this.data);
        return new DerSequence(vector);
    }
}
