/*
 * Wraps an AlgorithmIdentifier parsed from a sequence; encoding returns the identifier's own
 * primitive unchanged. ExtensionSequence uses it for the encryption scheme.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class WrapperSequence extends ASN1Object {

    public final AlgorithmIdentifier algorithm;

    public WrapperSequence(ASN1Sequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.algorithm.toASN1Primitive();
    }
}
