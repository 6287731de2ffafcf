/*
 * Wraps a PDF action dictionary for pdfbox. The no-argument constructor builds a fresh dictionary
 * with Type set to Action, and the other adopts an existing dictionary unchanged. getCOSObject
 * returns that same dictionary instance.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSBase;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;
import com.tom_roush.pdfbox.pdmodel.common.COSObjectable;

public abstract class ActionBase implements COSObjectable {

    public final COSDictionary action;

    public ActionBase() {
        action = new COSDictionary();
        action.setName(COSName.TYPE, "Action");
    }

    @Override
    public final COSBase getCOSObject() {
        return action;
    }

    public ActionBase(COSDictionary dictionary) {
        this.action = dictionary;
    }

}
