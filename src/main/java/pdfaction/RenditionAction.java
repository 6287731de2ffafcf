/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class RenditionAction extends ActionBase {

    public RenditionAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
