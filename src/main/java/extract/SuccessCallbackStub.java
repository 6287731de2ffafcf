package extract;

import docreader.lib.extract.ui.activity.ExtractSuccessActivity;

import app.extract.ImageListAdapter;

/**
 * Selection listener of the image list bound to an ExtractSuccessActivity.
 */
public final class SuccessCallbackStub implements ImageListAdapter.SelectionListener {

    public final ExtractSuccessActivity activity;

    /**
     * Overrides no callback methods and only keeps the activity reference.
     */
    public SuccessCallbackStub(ExtractSuccessActivity activity) {
        this.activity = activity;
    }
}
