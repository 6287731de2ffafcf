/*
 * Pairs an algorithm identifier with an octet string, read as the first two sequence elements and
 * written back in the same order. Both elements go through getInstance, so any form those methods
 * accept is converted.
 */
package app.asn1;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1OctetString;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.AlgorithmIdentifier;

public final class KeyPairSequence extends ASN1Object {

    public final AlgorithmIdentifier algorithm;

    public final ASN1OctetString data;

    public KeyPairSequence(ASN1Sequence sequence) {
        // Only two elements are consumed; any further elements are dropped and are not written out
        // again.
        Enumeration objects = sequence.getObjects();
        this.algorithm = AlgorithmIdentifier.getInstance(objects.nextElement());
        this.data = ASN1OctetString.getInstance(objects.nextElement());
    }

    @Override
    public final ASN1Primitive toASN1Primitive() {
        ASN1EncodableVector vector = new ASN1EncodableVector(2);
        vector.add(this.algorithm);
        vector.add(this.data);
        return new DERSequence(vector);
    }
}
