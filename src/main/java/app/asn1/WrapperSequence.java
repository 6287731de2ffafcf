package app.asn1;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;

import x509.AlgorithmIdentifier;

/**
 * Its only content is one algorithm identifier, and encoding delegates to it.
 */
public final class WrapperSequence extends Asn1Object {

    public final AlgorithmIdentifier algorithm;

    public WrapperSequence(Asn1Sequence sequence) {
        // The whole sequence is parsed as the identifier, not one of its elements.
        this.algorithm = AlgorithmIdentifier.getInstance(sequence);
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        return this.algorithm.toPrimitive();
    }
}
