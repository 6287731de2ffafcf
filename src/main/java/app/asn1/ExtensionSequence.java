package app.asn1;

import asn1.Asn1Encodable;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerSequence;
import asn1.EncodableVector;

import java.util.Enumeration;

import x509.AlgorithmIdentifier;

/**
 * A key derivation function paired with an encryption scheme, read and written in that order.
 */
public final class ExtensionSequence extends Asn1Object implements KnownOids {

    public final DelegatingSequence keyDerivationFunc;

    public final WrapperSequence encryptionScheme;

    public ExtensionSequence(Asn1Sequence sequence) {
        DelegatingSequence derivation;
        Enumeration objects = sequence.getObjects();
        // The first element is reduced to a primitive sequence so its identifier and parameters
        // can be read by index.
        Asn1Sequence inner = Asn1Sequence.getInstance(((Asn1Encodable) objects.nextElement()).toPrimitive());
        // Only PBKDF2 has its parameters parsed into OptionalFieldsSequence; any other identifier
        // is kept as a generic algorithm identifier.
        if (inner.getObjectAt(0).equals(KnownOids.ID_PBKDF2)) {
            Object parameters = inner.getObjectAt(1);
            // Reading the default makes sure OptionalFieldsSequence is initialised
            AlgorithmIdentifier defaultAlgorithm = OptionalFieldsSequence.DEFAULT_ALGORITHM;
            OptionalFieldsSequence optionalFieldsSequence = null;
            if (parameters instanceof OptionalFieldsSequence) {
                optionalFieldsSequence = (OptionalFieldsSequence) parameters;
            } else if (parameters != null) {
                optionalFieldsSequence = new OptionalFieldsSequence(Asn1Sequence.getInstance(parameters));
            }
            derivation = new DelegatingSequence(KnownOids.ID_PBKDF2, optionalFieldsSequence);
        } else if ((Object) inner instanceof DelegatingSequence) {
            derivation = (DelegatingSequence) (Object) inner;
        } else {
            derivation = new DelegatingSequence(Asn1Sequence.getInstance(inner));
        }
        this.keyDerivationFunc = derivation;
        WrapperSequence wrapperSequence = null;
        // A second element is required; an already-parsed scheme is reused and null stays null.
        Object nextElement = objects.nextElement();
        if (nextElement instanceof WrapperSequence) {
            wrapperSequence = (WrapperSequence) nextElement;
        } else if (nextElement != null) {
            wrapperSequence = new WrapperSequence(Asn1Sequence.getInstance(nextElement));
        }
        this.encryptionScheme = wrapperSequence;
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(2);
        vector.add(this.keyDerivationFunc);
        vector.add(this.encryptionScheme);
        return new DerSequence(vector);
    }
}
