/*
 * Ties the split main screen to the file list adapter's document-action callbacks; it holds the
 * activity and declares no handlers of its own.
 */
package split;

import app.list.FileListAdapter;

import docreader.lib.split.ui.activity.SplitMainActivity;

public final class SplitListCallback implements FileListAdapter.DocumentActionListener {

    public final SplitMainActivity activity;

    public SplitListCallback(SplitMainActivity activity) {
        this.activity = activity;
    }
}
