/*
 * Holds an RSA public key as a modulus and public exponent. It is built from a two-element ASN.1
 * sequence or from the values directly, and is encoded back as a two-integer DER sequence.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Object;

import java.math.BigInteger;
import java.util.Enumeration;

public final class RsaPublicKey extends ASN1Object {
    public final BigInteger modulus;
    public final BigInteger publicExponent;

    public RsaPublicKey(ASN1Sequence sequence) {
        // Any element count other than two is rejected before any element is read.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }
        Enumeration enumeration = sequence.getObjects();
        ASN1Integer integer = ASN1Integer.getInstance(enumeration.nextElement());
        integer.getClass();
        // getPositiveValue reads the bytes as unsigned, so an encoding with its top bit set still
        // gives a positive modulus.
        this.modulus = integer.getPositiveValue();
        integer = ASN1Integer.getInstance(enumeration.nextElement());
        integer.getClass();
        this.publicExponent = integer.getPositiveValue();
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector v = new ASN1EncodableVector(2);
        v.add(new ASN1Integer(this.modulus));
        v.add(new ASN1Integer(this.publicExponent));
        return new DERSequence(v);
    }

    /**
     * Values are stored as given, with no sign or size checks.
     */
    public RsaPublicKey(BigInteger modulus, BigInteger publicExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }
}
