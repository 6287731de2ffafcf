/*
 * Wraps a PDFBox property dictionary, accepting it only when its Type entry is the name OCG and
 * otherwise throwing IllegalArgumentException.
 */
package teldalix;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.cos.COSDictionary;

public final class TeldaLixWithType extends com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.PDPropertyList {
    public TeldaLixWithType(COSDictionary dictionary) {
        super(dictionary);

        COSBase type = dictionary.getItem(COSName.TYPE);
        if (!type.equals(COSName.OCG)) {
            throw new IllegalArgumentException("Provided dictionary is not of type '" + COSName.OCG + "'");
        }
    }

    @Override
    public final String toString() {
        // Adds the dictionary's Name entry in parentheses after the inherited description.
        return super.toString() + " (" + dict.getString(COSName.NAME) + ")";
    }
}
