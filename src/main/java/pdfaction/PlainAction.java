package pdfaction;

import pdfbase.PdfDictionary;

public final class PlainAction extends ActionBase {

    /**
     * Adopts an existing action dictionary as is and adds no entries.
     */
    public PlainAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
