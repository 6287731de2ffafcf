/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class ResetFormAction extends ActionBase {

    public ResetFormAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
