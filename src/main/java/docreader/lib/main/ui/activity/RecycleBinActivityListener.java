/*
 * Holds the RecycleBinActivity that owns the recycle bin adapter's listener; no callback methods
 * are declared here.
 */
package docreader.lib.main.ui.activity;

import app.list3.RecycleBinAdapter;

public final class RecycleBinActivityListener implements RecycleBinAdapter.RecycleBinListener {
    public final RecycleBinActivity activity;

    public RecycleBinActivityListener(RecycleBinActivity activity) {
        this.activity = activity;
    }
}
