/*
 * Holds a salt and an iteration count from positions 0 and 1, and re-encodes them in the same
 * order. Both are plain casts, so each element must already be an ASN1OctetString and an
 * ASN1Integer, or a ClassCastException follows.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;

public final class ObjectIdValueSequence extends ASN1Object {

    public final ASN1OctetString salt;

    public final ASN1Integer iterationCount;

    public ObjectIdValueSequence(ASN1Sequence sequence) {
        this.salt = (ASN1OctetString) sequence.getObjectAt(0);
        this.iterationCount = (ASN1Integer) sequence.getObjectAt(1);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.salt);
        vector.add(this.iterationCount);
        return new DERSequence(vector);
    }
}
