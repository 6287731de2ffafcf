package teldalix;

import pdfobject.PdfBase;
import pdfobject.PdfKey;
import pdfobject.PdfObject;

public final class TeldaLixSimple extends com.tom_roush.pdfbox.pdmodel.documentinterchange.markedcontent.b {
    public TeldaLixSimple(PdfObject dictionary) {
        super(dictionary);

        PdfBase type = dictionary.getItem(PdfKey.TYPE);
        if (!type.equals(PdfKey.MARKED_CONTENT_SIMPLE)) {
            throw new IllegalArgumentException("Provided dictionary is not of type '" + PdfKey.MARKED_CONTENT_SIMPLE + "'");
        }
    }
}
