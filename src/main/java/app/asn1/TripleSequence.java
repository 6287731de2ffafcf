package app.asn1;

import asn1.Asn1Object;
import asn1.Asn1Primitive;
import asn1.Asn1Sequence;
import asn1.DerBitString;
import asn1.DerSequence;
import asn1.EncodableVector;

import x509.AlgorithmIdentifier;

/**
 * Request info, algorithm and bit-string payload, encoded in that order.
 */
public final class TripleSequence extends Asn1Object {

    public CertificationRequestInfo tag = null;

    public AlgorithmIdentifier algorithm = null;

    public DerBitString payload = null;

    /**
     * All three fields start null; they are public so a caller can fill them in.
     */
    public TripleSequence() {
    }

    @Override
    public final Asn1Primitive toPrimitive() {
        EncodableVector vector = new EncodableVector(3);
        vector.add(this.tag);
        vector.add(this.algorithm);
        vector.add(this.payload);
        return new DerSequence(vector);
    }

    public TripleSequence(Asn1Sequence sequence) {
        CertificationRequestInfo requestInfo;
        // The first element may already be parsed or still be a generic sequence; both are
        // accepted and null stays null.
        Object first = sequence.getObjectAt(0);
        if (first instanceof CertificationRequestInfo) {
            requestInfo = (CertificationRequestInfo) first;
        } else if (first != null) {
            requestInfo = new CertificationRequestInfo(Asn1Sequence.getInstance(first));
        } else {
            requestInfo = null;
        }
        this.tag = requestInfo;
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        // Cast directly, so the payload must already be a DerBitString.
        this.payload = (DerBitString) sequence.getObjectAt(2);
    }
}
