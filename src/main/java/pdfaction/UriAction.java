/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class UriAction extends ActionBase {

    public UriAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
