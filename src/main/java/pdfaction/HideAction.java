package pdfaction;

import pdfbase.PdfDictionary;

public final class HideAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public HideAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
