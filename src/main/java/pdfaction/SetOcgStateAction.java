package pdfaction;

import pdfbase.PdfDictionary;

public final class SetOcgStateAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public SetOcgStateAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
