/*
 * Wraps a PDFBox dictionary as an ASN1Encodable. entries and get turn each stored value into its
 * wrapper through ASN1Encodable.of, without following indirect references. put stores the wrapped
 * PDFBox object.
 */
package pdfmodel;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A dictionary value; its entries are given as stored, references not followed. */
public class PdfObject extends ASN1Encodable {
    public final COSDictionary dictionary;

    public PdfObject() {
        this(new COSDictionary());
    }

    public PdfObject(COSDictionary dictionary) {
        super(dictionary);
        this.dictionary = dictionary;
    }

    /**
     * Builds a new list on each call, so later changes to the dictionary don't show in it. Every
     * entry gets a new PdfKey, and PdfKey doesn't override equals, so compare keys by cosName.
     */
    public List<Map.Entry<PdfKey, ASN1Encodable>> entries() {
        List<Map.Entry<PdfKey, ASN1Encodable>> entries = new ArrayList<>();
        for (Map.Entry<COSName, COSBase> entry : dictionary.entrySet()) {
            entries.add(new AbstractMap.SimpleImmutableEntry<>(new PdfKey(entry.getKey()), of(entry.getValue())));
        }
        return entries;
    }

    /**
     * A missing key gives null, because of maps null to null.
     */
    public ASN1Encodable get(PdfKey key) {
        return of(dictionary.getItem(key.cosName));
    }

    /**
     * A null value becomes a null COSBase, and PDFBox's setItem then removes the key.
     */
    public void put(ASN1Encodable value, PdfKey key) {
        dictionary.setItem(key.cosName, cosOf(value));
    }
}
