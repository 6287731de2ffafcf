package pdfaction;

import pdfbase.PdfDictionary;
import pdfbase.PdfName;

public final class GoToAction extends ActionBase {

    /**
     * Builds a new Action dictionary and sets its action type to GoTo.
     */
    public GoToAction() {
        action.setName(PdfName.ACTION_TYPE, "GoTo");
    }

    public GoToAction(PdfDictionary dictionary) {
        super(dictionary);
    }
}
