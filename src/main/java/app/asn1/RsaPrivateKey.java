/*
 * Converts an RSA private key between a parsed ASN.1 sequence and Java fields. The constructor
 * takes nine integers from the sequence, version first, plus an optional trailing sequence.
 * toASN1Primitive() writes the same values back as a DER sequence.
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

/**
 * Fields are read and written in one fixed order, so reordering either the constructor or toASN1Primitive()
 * breaks round-tripping.
 */
public final class RsaPrivateKey extends ASN1Object {
    public final BigInteger version;
    public final BigInteger modulus;
    public final BigInteger publicExponent;
    public final BigInteger privateExponent;
    public final BigInteger prime1;
    public final BigInteger prime2;
    public final BigInteger exponent1;
    public final BigInteger exponent2;
    public final BigInteger coefficient;
    /**
     * Optional tenth element. It stays null when the input has only nine elements, and is then
     * left out when encoding.
     */
    public ASN1Sequence otherPrimeInfos;

    public RsaPrivateKey(ASN1Sequence sq) {
        this.otherPrimeInfos = null;
        Enumeration e = sq.getObjects();
        // Elements are cast directly, so a non-integer element throws ClassCastException. A
        // sequence with fewer than nine elements throws NoSuchElementException.
        ASN1Integer version1 = (ASN1Integer) e.nextElement();
        // intValueExact throws ArithmeticException when the version does not fit in an int, before
        // the range check runs; only 0 and 1 pass.
        int version = version1.intValueExact();
        if (version < 0 || version > 1) {
            throw new IllegalArgumentException("wrong version for RSA private key");
        }
        this.version = version1.getValue();
        this.modulus = ((ASN1Integer) e.nextElement()).getValue();
        this.publicExponent = ((ASN1Integer) e.nextElement()).getValue();
        this.privateExponent = ((ASN1Integer) e.nextElement()).getValue();
        this.prime1 = ((ASN1Integer) e.nextElement()).getValue();
        this.prime2 = ((ASN1Integer) e.nextElement()).getValue();
        this.exponent1 = ((ASN1Integer) e.nextElement()).getValue();
        this.exponent2 = ((ASN1Integer) e.nextElement()).getValue();
        this.coefficient = ((ASN1Integer) e.nextElement()).getValue();
        // Only one extra element is read; anything after the tenth is ignored.
        if (e.hasMoreElements()) {
            this.otherPrimeInfos = (ASN1Sequence)e.nextElement();
        }
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // A capacity of 10 covers the nine integers plus the optional sequence.
        ASN1EncodableVector v = new ASN1EncodableVector(10);
        v.add(new ASN1Integer(this.version));
        v.add(new ASN1Integer(this.modulus));
        v.add(new ASN1Integer(this.publicExponent));
        v.add(new ASN1Integer(this.privateExponent));
        v.add(new ASN1Integer(this.prime1));
        v.add(new ASN1Integer(this.prime2));
        v.add(new ASN1Integer(this.exponent1));
        v.add(new ASN1Integer(this.exponent2));
        v.add(new ASN1Integer(this.coefficient));
        ASN1Sequence infos = this.otherPrimeInfos;
        if (infos != null) {
            v.add(infos);
        }
        return new DERSequence(v);
    }
}
