/*
 * Holds the three parts of a certification request: request info, signature algorithm and
 * signature bits. It can be parsed from a sequence or built empty and filled through its public
 * fields. Encoding writes the three fields in that order.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;

import org.bouncycastle.asn1.pkcs.CertificationRequestInfo;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class TripleSequence extends ASN1Object {

    /**
     * Public and mutable; after the no-argument constructor, all three fields stay null until the
     * caller sets them before encoding.
     */
    public CertificationRequestInfo tag = null;

    public AlgorithmIdentifier algorithm = null;

    public DERBitString payload = null;

    public TripleSequence() {
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(3);
        vector.add(this.tag);
        vector.add(this.algorithm);
        vector.add(this.payload);
        return new DERSequence(vector);
    }

    public TripleSequence(ASN1Sequence sequence) {
        CertificationRequestInfo requestInfo;
        // A request-info object is reused as is; anything else non-null is converted to a sequence
        // and parsed; null leaves the field null.
        Object first = sequence.getObjectAt(0);
        if (first instanceof CertificationRequestInfo) {
            requestInfo = (CertificationRequestInfo) first;
        } else if (first != null) {
            requestInfo = CertificationRequestInfo.getInstance(ASN1Sequence.getInstance(first));
        } else {
            requestInfo = null;
        }
        this.tag = requestInfo;
        // getInstance accepts any form the library can convert, unlike the bit string below.
        this.algorithm = AlgorithmIdentifier.getInstance(sequence.getObjectAt(1));
        // Cast directly, so the payload must already be a DERBitString.
        this.payload = (DERBitString) sequence.getObjectAt(2);
    }
}
