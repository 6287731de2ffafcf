package pdfaction;

import pdfbase.PdfDictionary;

public final class ResetFormAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public ResetFormAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
