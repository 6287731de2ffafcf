/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class NamedAction extends ActionBase {

    public NamedAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
