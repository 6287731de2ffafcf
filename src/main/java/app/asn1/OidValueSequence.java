/*
 * Pairs an object identifier with a set, both cast directly from positions 0 and 1, and re-encodes
 * the pair as a DER sequence. Elements of another type throw a ClassCastException, and extra
 * elements are dropped.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class OidValueSequence extends ASN1Object {

    public final ASN1ObjectIdentifier oid;
    public final ASN1Set value;

    public OidValueSequence(ASN1Sequence sequence) {
        this.oid = (ASN1ObjectIdentifier) sequence.getObjectAt(0);
        this.value = (ASN1Set) sequence.getObjectAt(1);
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.oid);
        vector.add(this.value);
        return new DERSequence(vector);
    }
}
