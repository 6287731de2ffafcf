package pdfaction;

import pdfbase.PdfDictionary;

public final class JavaScriptAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public JavaScriptAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
