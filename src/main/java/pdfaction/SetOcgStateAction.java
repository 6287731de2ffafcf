/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class SetOcgStateAction extends ActionBase {

    public SetOcgStateAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
