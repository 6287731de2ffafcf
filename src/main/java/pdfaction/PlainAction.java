/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class PlainAction extends ActionBase {

    public PlainAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
