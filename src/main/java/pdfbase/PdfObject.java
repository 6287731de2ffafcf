/*
 * A PDFBox dictionary read and written through PdfKey values. Each method passes the key's COSName
 * to the COSDictionary method of the same name.
 */
package pdfbase;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;

/** A dictionary read and written by PdfKey; strings are stored as names. */
public class PdfObject extends COSDictionary {
    /**
     * Follows an indirect reference to the object it points at.
     */
    public COSBase getObject(PdfKey key) {
        return getDictionaryObject(key.cosName);
    }

    public void setObject(COSBase value, PdfKey key) {
        setItem(key.cosName, value);
    }

    public String getString(PdfKey key) {
        return getNameAsString(key.cosName);
    }

    public void setString(PdfKey key, String value) {
        setName(key.cosName, value);
    }

    /**
     * Returns defaultValue when the entry is absent or is not a number.
     */
    public float getFloat(PdfKey key, float defaultValue) {
        return getFloat(key.cosName, defaultValue);
    }

    public void setFloat(PdfKey key, float value) {
        setFloat(key.cosName, value);
    }
}
