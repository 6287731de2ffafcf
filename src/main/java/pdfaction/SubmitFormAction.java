package pdfaction;

import pdfbase.PdfDictionary;

public final class SubmitFormAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public SubmitFormAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
