package teldalix;

import pdfobject.PdfBase;
import pdfobject.PdfKey;
import pdfobject.PdfObject;

public final class TeldaLixWithType extends com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.b {
    public TeldaLixWithType(PdfObject dictionary) {
        super(dictionary);

        PdfBase type = dictionary.getItem(PdfKey.TYPE);
        if (!type.equals(PdfKey.MARKED_CONTENT_WITH_TYPE)) {
            throw new IllegalArgumentException("Provided dictionary is not of type '" + PdfKey.MARKED_CONTENT_WITH_TYPE + "'");
        }
    }

    @Override
    public final String toString() {
        return super.toString() + " (" + a.getName(PdfKey.NAME) + ")";
    }
}
