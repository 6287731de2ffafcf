package app.asn1;

import i00.a0_2;
import i00.d0_2;
import i00.q_2;
import i00.t1_2;
import i00.t_2;

import java.math.BigInteger;
import java.util.Enumeration;

public final class RsaPublicKey extends t_2 {
    public final BigInteger modulus;
    public final BigInteger publicExponent;

    public RsaPublicKey(d0_2 sequence) {
        // Exactly two integers are required; any other count throws.
        if (sequence.size() != 2) {
            throw new IllegalArgumentException("Bad sequence size: " + sequence.size());
        }
        Enumeration enumeration = sequence.B();
        q_2 integer = q_2.x(enumeration.nextElement());
        // Throws NullPointerException here if the element did not convert to an integer.
        integer.getClass();
        // Signum 1 reads the bytes as an unsigned magnitude, so {0xFF} gives 255, not -1.
        this.modulus = new BigInteger(1, integer.a);
        integer = q_2.x(enumeration.nextElement());
        integer.getClass();
        this.publicExponent = new BigInteger(1, integer.a);
    }

    @Override
    public final a0_2 h() {
        i00.h_2 v = new i00.h_2(2);
        v.a(new q_2(this.modulus));
        v.a(new q_2(this.publicExponent));
        return new t1_2(v);
    }

    public RsaPublicKey(BigInteger modulus, BigInteger publicExponent) {
        this.modulus = modulus;
        this.publicExponent = publicExponent;
    }
}
