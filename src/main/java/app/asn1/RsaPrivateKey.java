package app.asn1;

import i00.a0_2;
import i00.d0_2;
import i00.q_2;
import i00.t1_2;
import i00.t_2;

import java.math.BigInteger;
import java.util.Enumeration;

/**
 * Fields are read and written in one fixed order, so reordering either the constructor or h()
 * breaks round-tripping.
 */
public final class RsaPrivateKey extends t_2 {
    public final BigInteger modulus;
    public final BigInteger publicExponent;
    public final BigInteger privateExponent;
    public final BigInteger prime1;
    public final BigInteger prime2;
    public final BigInteger exponent1;
    public final BigInteger exponent2;
    public final BigInteger crtCoefficient;
    public final BigInteger otherPrimes;
    public d0_2 otherPrimeInfos;

    public RsaPrivateKey(d0_2 sq) {
        this.otherPrimeInfos = null;
        Enumeration e = sq.B();
        q_2 version1 = (q_2) e.nextElement();
        int version = version1.B();
        // Only versions 0 and 1 are accepted; anything else throws before any other element is
        // read.
        if (version < 0 || version > 1) {
            throw new IllegalArgumentException("wrong version for RSA private key");
        }
        this.modulus = version1.y();
        // Every element must be an integer, and a shorter sequence makes nextElement throw
        // NoSuchElementException.
        this.publicExponent = ((q_2) e.nextElement()).y();
        this.privateExponent = ((q_2) e.nextElement()).y();
        this.prime1 = ((q_2) e.nextElement()).y();
        this.prime2 = ((q_2) e.nextElement()).y();
        this.exponent1 = ((q_2) e.nextElement()).y();
        this.exponent2 = ((q_2) e.nextElement()).y();
        this.crtCoefficient = ((q_2) e.nextElement()).y();
        this.otherPrimes = ((q_2) e.nextElement()).y();
        // Only one optional trailing sequence is kept; anything after it is ignored.
        if (e.hasMoreElements()) {
            this.otherPrimeInfos = (d0_2)e.nextElement();
        }
    }

    @Override
    public final a0_2 h() {
        i00.h_2 v = new i00.h_2(10);
        v.a(new q_2(this.modulus));
        v.a(new q_2(this.publicExponent));
        v.a(new q_2(this.privateExponent));
        v.a(new q_2(this.prime1));
        v.a(new q_2(this.prime2));
        v.a(new q_2(this.exponent1));
        v.a(new q_2(this.exponent2));
        v.a(new q_2(this.crtCoefficient));
        v.a(new q_2(this.otherPrimes));
        d0_2 infos = this.otherPrimeInfos;
        // Written only when present, so a key parsed without the trailing sequence encodes without
        // it.
        if (infos != null) {
            v.a(infos);
        }
        return new t1_2(v);
    }
}
