/*
 * The no-argument constructor sets subtype S to GoTo on a fresh action dictionary, and the other
 * wraps an existing dictionary unchanged.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

public final class GoToAction extends ActionBase {

    public GoToAction() {
        action.setName(COSName.S, "GoTo");
    }

    public GoToAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
