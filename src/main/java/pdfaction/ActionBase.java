package pdfaction;

import pdfbase.PdfBase;
import pdfbase.PdfDictionary;
import pdfbase.PdfName;
import pdfmodel.PdfObjectable;

/**
 * The no-argument constructor creates a new dictionary typed as Action. The other constructor
 * adopts the given dictionary exactly as passed.
 */
public abstract class ActionBase implements PdfObjectable {

    public final PdfDictionary action;

    public ActionBase() {
        action = new PdfDictionary();
        action.setName(PdfName.TYPE, "Action");
    }

    @Override
    public final PdfBase getDictionary() {
        return action;
    }

    public ActionBase(PdfDictionary dictionary) {
        this.action = dictionary;
    }

}
