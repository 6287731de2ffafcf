/*
 * Wraps a COSDictionary. Reads go through PDFBox lookups that follow indirect references, and
 * their results are wrapped by ASN1Encodable.of, which gives null for missing entries.
 */
package pdf.objects;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;

/** A dictionary value; reads follow indirect references. Once modified is set, writes mark it for update. */
public final class PdfObject implements ASN1Encodable {
    public final COSDictionary dictionary;
    public boolean modified;

    public PdfObject() {
        this(new COSDictionary());
    }

    public PdfObject(COSDictionary dictionary) {
        this.dictionary = dictionary;
    }

    public ASN1Encodable get(PdfKey key) {
        return ASN1Encodable.of(dictionary.getDictionaryObject(key.cosName));
    }

    /**
     * Same lookup as get, which already resolves indirect references.
     */
    public ASN1Encodable resolve(PdfKey key) {
        return get(key);
    }

    public String getString(PdfKey key) {
        return dictionary.getNameAsString(key.cosName);
    }

    public int getInt(PdfKey key, PdfKey secondKey, int defaultValue) {
        // secondKey is tried when key is absent; if neither is present, defaultValue is returned.
        return dictionary.getInt(key.cosName, secondKey == null ? null : secondKey.cosName, defaultValue);
    }

    public PdfObject getDictionary(PdfKey key) {
        // Null both when the entry is missing and when it is not a dictionary.
        COSDictionary value = dictionary.getCOSDictionary(key.cosName);
        return value == null ? null : new PdfObject(value);
    }

    public void setItem(ASN1Encodable value, PdfKey key) {
        dictionary.setItem(key.cosName, value.cos());
        // modified starts false, so writes mark the dictionary for update only after a caller sets
        // it.
        if (modified) dictionary.setNeedToBeUpdated(true);
    }

    @Override
    public COSBase cos() {
        return dictionary;
    }
}
