package app.asn1;

import asn1.Asn1Integer;
import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerNull;
import asn1.DerSequence;
import asn1.EncodableVector;
import asn1.OctetString;

import java.util.Enumeration;

import x509.AlgorithmIdentifier;

/**
 * Salt and iteration count are required; key length and pseudo-random function may each be absent.
 */
public final class OptionalFieldsSequence extends Asn1Object {

    /**
     * The pseudo-random function implied whenever none is encoded.
     */
    public static final AlgorithmIdentifier DEFAULT_ALGORITHM = new AlgorithmIdentifier(KnownOids.ID_HMAC_WITH_SHA1, DerNull.INSTANCE);

    public final OctetString salt;

    public final Asn1Integer iterationCount;

    public final Asn1Integer keyLength;

    public final AlgorithmIdentifier prf;

    public OptionalFieldsSequence(Asn1Sequence sequence) {
        Enumeration objects = sequence.getObjects();
        this.salt = (OctetString) objects.nextElement();
        this.iterationCount = (Asn1Integer) objects.nextElement();
        Object prfElement = null;
        // With only two elements both optional fields stay null.
        if (!objects.hasMoreElements()) {
            this.keyLength = null;
        } else {
            // The key length is optional, so the next element may already be the algorithm
            Object nextElement = objects.nextElement();
            if (nextElement instanceof Asn1Integer) {
                this.keyLength = Asn1Integer.getInstance(nextElement);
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
        // A missing function is stored as null, not as DEFAULT_ALGORITHM.
        this.prf = prfElement != null ? AlgorithmIdentifier.getInstance(prfElement) : null;
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(4);
        vector.add(this.salt);
        vector.add(this.iterationCount);
        Asn1Integer length = this.keyLength;
        if (length != null) {
            vector.add(length);
        }
        Asn1Object algorithm = this.prf;
        // A function equal to the default is left out, so salt, count and the default function
        // encode as just two elements.
        if (!(algorithm == null || algorithm.equals(DEFAULT_ALGORITHM))) {
            vector.add(algorithm);
        }
        return new DerSequence(vector);
    }
}
