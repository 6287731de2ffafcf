/*
 * Wraps an X.509 AlgorithmIdentifier in its own ASN1Object type. Either constructor fills the
 * single field, and encoding returns the identifier's own primitive, so the wrapper adds nothing
 * to the encoded bytes.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class DelegatingSequence extends ASN1Object {

    public final AlgorithmIdentifier algorithm;

    /**
     * Builds the identifier from an OID plus PBKDF2-style parameters; ExtensionSequence uses this
     * for its id_PBKDF2 branch.
     */
    public DelegatingSequence(ASN1ObjectIdentifier identifier, OptionalFieldsSequence optionalFieldsSequence) {
        this.algorithm = new AlgorithmIdentifier(identifier, optionalFieldsSequence);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        return this.algorithm.toASN1Primitive();
    }

    public DelegatingSequence(ASN1Sequence sequence) {
        this.algorithm = AlgorithmIdentifier.getInstance(sequence);
    }
}
