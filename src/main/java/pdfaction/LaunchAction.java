package pdfaction;

import pdfbase.PdfDictionary;

public final class LaunchAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public LaunchAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
