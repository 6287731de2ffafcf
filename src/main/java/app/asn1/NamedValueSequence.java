/*
 * Holds a salt octet string and an integer iteration count taken from positions 0 and 1 of a
 * sequence, and encodes them back as a DER sequence in the same order.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;

public final class NamedValueSequence extends ASN1Object {

    public final ASN1OctetString salt;

    public final ASN1Integer iterationCount;

    public NamedValueSequence(ASN1Sequence sequence) {
        this.salt = (ASN1OctetString) sequence.getObjectAt(0);
        // The count goes through getInstance, while the salt is a plain cast and must already be
        // an ASN1OctetString.
        this.iterationCount = ASN1Integer.getInstance(sequence.getObjectAt(1));
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        // Elements after index 1 were ignored on parsing, so the output always has exactly these
        // two.
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.salt);
        vector.add(this.iterationCount);
        return new DERSequence(vector);
    }
}
