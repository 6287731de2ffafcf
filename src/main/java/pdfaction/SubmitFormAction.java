/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class SubmitFormAction extends ActionBase {

    public SubmitFormAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
