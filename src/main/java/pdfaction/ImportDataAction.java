/*
 * Wraps an existing action dictionary unchanged, adding no behaviour.
 */
package pdfaction;

import com.tom_roush.pdfbox.cos.COSDictionary;

public final class ImportDataAction extends ActionBase {

    public ImportDataAction(COSDictionary dictionary) {
        super(dictionary);
    }
}
