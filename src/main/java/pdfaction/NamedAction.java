package pdfaction;

import pdfbase.PdfDictionary;

public final class NamedAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public NamedAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
