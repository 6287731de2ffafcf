/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class JavaScriptAction extends ActionBase {

    public JavaScriptAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
