package pdfaction;

import pdfbase.PdfDictionary;

public final class ImportDataAction extends ActionBase {

    /**
     * Wraps the given dictionary; nothing here checks its action type.
     */
    public ImportDataAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
