/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class HideAction extends ActionBase {

    public HideAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
