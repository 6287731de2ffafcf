/*
 * Wraps a dictionary together with a revision number and turns one of its array entries into a
 * colour.
 */
package pdf.security;

import pdf.color.DeviceGray;
import pdf.color.DeviceRgb;
import pdf.color.PdfColor;
import pdf.common.ObjectWrapper;
import pdf.objects.ASN1Encodable;
import pdf.objects.ASN1Sequence;
import pdf.objects.PdfKey;
import pdf.objects.PdfObject;

public final class EncryptionFilter implements ObjectWrapper {
    public final int revision;
    public PdfObject dictionary;

    public EncryptionFilter(PdfObject dictionary, int revision) {
        this.revision = revision;
        this.dictionary = dictionary;
    }

    /**
     * Starts with an empty dictionary and revision 0.
     */
    public EncryptionFilter() {
        this.revision = 0;
        PdfObject encodable = new PdfObject();
        this.dictionary = encodable;
    }

    public final PdfColor createFilter(PdfKey key) {
        PdfColor crypt;
        // The entry's length picks the colour space: one value gives DeviceGray and three give
        // DeviceRgb. Any other length, or an entry that is not an array, returns null.
        ASN1Encodable entry = dictionary.resolve(key);
        if (entry instanceof ASN1Sequence) {
            ASN1Sequence sequence = (ASN1Sequence) entry;
            if (sequence.size() != 1) {
                if (sequence.size() != 3) {
                    crypt = null;
                } else {
                    crypt = new PdfColor(sequence, DeviceRgb.instance);
                }
            } else {
                crypt = new PdfColor(sequence, DeviceGray.instance);
            }
        } else {
            crypt = null;
        }
        return crypt;
    }

    @Override
    public final ASN1Encodable getBaseObject() {
        // The wrapped dictionary is returned for every revision.
        if (this.revision != 0) {
            return this.dictionary;
        } else {
            return this.dictionary;
        }
    }
}
