/*
 * Parses and encodes PBKDF2-style parameters: salt, iteration count, an optional key length and an
 * optional pseudo-random function identifier. Decoding leaves absent optional fields null.
 * Encoding leaves out nulls and also drops a prf equal to DEFAULT_ALGORITHM, so an explicit
 * HMAC-SHA1 entry does not survive a round trip.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;

import java.util.Enumeration;

import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class OptionalFieldsSequence extends ASN1Object {

    /**
     * HMAC-SHA1 with NULL parameters; toASN1Primitive omits prf when it equals this value.
     */
    public static final AlgorithmIdentifier DEFAULT_ALGORITHM = new AlgorithmIdentifier(PKCSObjectIdentifiers.id_hmacWithSHA1, DERNull.INSTANCE);

    public final ASN1OctetString salt;

    public final ASN1Integer iterationCount;

    public final ASN1Integer keyLength;

    public final AlgorithmIdentifier prf;

    /**
     * Traces: [salt, count] gives no key length and no prf; [salt, count, 32] gives key length 32
     * and no prf; [salt, count, algSeq] gives no key length and prf from algSeq. Salt and count
     * are cast, so they must already have those types.
     */
    public OptionalFieldsSequence(ASN1Sequence sequence) {
        Enumeration objects = sequence.getObjects();
        this.salt = (ASN1OctetString) objects.nextElement();
        this.iterationCount = (ASN1Integer) objects.nextElement();
        Object prfElement = null;
        if (!objects.hasMoreElements()) {
            this.keyLength = null;
        } else {
            // The key length is optional, so the next element may already be the algorithm
            Object nextElement = objects.nextElement();
            if (nextElement instanceof ASN1Integer) {
                this.keyLength = ASN1Integer.getInstance(nextElement);
                if (objects.hasMoreElements()) {
                    nextElement = objects.nextElement();
                } else {
                    nextElement = null;
                }
            } else {
                this.keyLength = null;
            }
            if (nextElement != null) {
                prfElement = nextElement;
            }
        }
        // An absent prf stays null; the default is not filled in here, so callers must treat null
        // as HMAC-SHA1.
        this.prf = prfElement != null ? AlgorithmIdentifier.getInstance(prfElement) : null;
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(4);
        vector.add(this.salt);
        vector.add(this.iterationCount);
        ASN1Integer length = this.keyLength;
        if (length != null) {
            vector.add(length);
        }
        ASN1Object algorithm = this.prf;
        // Skips both null and the default, so only a non-default prf is written.
        if (!(algorithm == null || algorithm.equals(DEFAULT_ALGORITHM))) {
            vector.add(algorithm);
        }
        return new DERSequence(vector);
    }
}
