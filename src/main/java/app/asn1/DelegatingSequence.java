package app.asn1;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.ObjectIdentifier;

import x509.AlgorithmIdentifier;

/**
 * Holds one algorithm identifier and encodes exactly as that identifier does.
 */
public final class DelegatingSequence extends Asn1Object {

    public final AlgorithmIdentifier algorithm;

    /**
     * The optional-fields sequence becomes the identifier's parameters and may be null.
     */
    public DelegatingSequence(ObjectIdentifier identifier, OptionalFieldsSequence optionalFieldsSequence) {
        this.algorithm = new AlgorithmIdentifier(identifier, optionalFieldsSequence);
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        return this.algorithm.toPrimitive();
    }

    public DelegatingSequence(Asn1Sequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence);
    }
}
