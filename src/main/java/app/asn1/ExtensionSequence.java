/*
 * Parses a two-element sequence into a key-derivation algorithm and an encryption scheme, and
 * encodes them back as a DER sequence in the same order. When the first element's OID is
 * id_PBKDF2, its parameters are decoded as OptionalFieldsSequence and wrapped in a
 * DelegatingSequence; any other first element is read as a plain AlgorithmIdentifier. The second
 * element becomes a WrapperSequence.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

import java.util.Enumeration;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class ExtensionSequence extends ASN1Object implements PKCSObjectIdentifiers {

    /**
     * Built in the constructor from the first element, by the PBKDF2 branch or by the generic
     * AlgorithmIdentifier branch.
     */
    public final DelegatingSequence keyDerivationFunc;

    public final WrapperSequence encryptionScheme;

    public ExtensionSequence(ASN1Sequence sequence) {
        DelegatingSequence derivation;
        // Elements are read strictly in order, first derivation and then scheme; any element after
        // the second is ignored.
        Enumeration objects = sequence.getObjects();
        ASN1Sequence inner = ASN1Sequence.getInstance(((ASN1Encodable) objects.nextElement()).toASN1Primitive());
        // Only here are the parameters at index 1 parsed into the PBKDF2 field layout; a missing
        // parameter value leaves them null.
        if (inner.getObjectAt(0).equals(PKCSObjectIdentifiers.id_PBKDF2)) {
            Object parameters = inner.getObjectAt(1);
            // Reading the default makes sure OptionalFieldsSequence is initialised
            AlgorithmIdentifier defaultAlgorithm = OptionalFieldsSequence.DEFAULT_ALGORITHM;
            OptionalFieldsSequence optionalFieldsSequence = null;
            if (parameters instanceof OptionalFieldsSequence) {
                optionalFieldsSequence = (OptionalFieldsSequence) parameters;
            } else if (parameters != null) {
                optionalFieldsSequence = new OptionalFieldsSequence(ASN1Sequence.getInstance(parameters));
            }
            derivation = new DelegatingSequence(PKCSObjectIdentifiers.id_PBKDF2, optionalFieldsSequence);
        } else if ((Object) inner instanceof DelegatingSequence) {
            derivation = (DelegatingSequence) (Object) inner;
        } else {
            // Any other OID: the whole inner sequence, OID and parameters, is parsed as an
            // AlgorithmIdentifier.
            derivation = new DelegatingSequence(ASN1Sequence.getInstance(inner));
        }
        this.keyDerivationFunc = derivation;
        WrapperSequence wrapperSequence = null;
        // An object that is already a WrapperSequence is reused as is; otherwise the element is
        // converted to a sequence and parsed.
        Object nextElement = objects.nextElement();
        if (nextElement instanceof WrapperSequence) {
            wrapperSequence = (WrapperSequence) nextElement;
        } else if (nextElement != null) {
            wrapperSequence = new WrapperSequence(ASN1Sequence.getInstance(nextElement));
        }
        this.encryptionScheme = wrapperSequence;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Field order matches the parse order, so decoding the output gives the same two parts.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.keyDerivationFunc);
        vector.add(this.encryptionScheme);
        return new DERSequence(vector);
    }
}
