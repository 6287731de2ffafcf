/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class LaunchAction extends ActionBase {

    public LaunchAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
