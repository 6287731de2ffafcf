/*
 * Wraps a PDFBox marked-content property dictionary and throws IllegalArgumentException unless its
 * Type entry is the name OCMD; the base class receives the dictionary before the check runs.
 */
package teldalix;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSDictionary;

public final class TeldaLixSimple extends com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList {
    public TeldaLixSimple(COSDictionary dictionary) {
        super(dictionary);

        COSBase type = dictionary.getItem(COSName.TYPE);
        if (!type.equals(COSName.OCMD)) {
            throw new IllegalArgumentException("Provided dictionary is not of type '" + COSName.OCMD + "'");
        }
    }
}
