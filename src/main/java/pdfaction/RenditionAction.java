package pdfaction;

import pdfbase.PdfDictionary;

public final class RenditionAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public RenditionAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
