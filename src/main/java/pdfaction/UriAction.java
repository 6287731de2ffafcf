package pdfaction;

import pdfbase.PdfDictionary;

public final class UriAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public UriAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
