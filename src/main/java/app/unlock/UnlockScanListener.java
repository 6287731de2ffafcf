/*
 * Runs after the media scanner finishes with a file. It queues a reader jump for that file if it
 * still exists on disk, then always closes the unlock activity.
 */
package app.unlock;

import android.media.MediaScannerConnection;
import android.net.Uri;

import docreader.lib.unlock.ui.activity.UnlockActivity;

import java.io.File;

import app.document.ReaderJumpState;

public final class UnlockScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final UnlockActivity activity;
    public final String filePath;
    public final String tag;

    public UnlockScanListener(UnlockActivity activity, String filePath, String tag) {
        this.activity = activity;
        this.filePath = filePath;
        this.tag = tag;
    }

    @Override
    public final void onScanCompleted(String s, Uri uri) {
        // Existence is checked against the path given at construction, not against the callback's
        // own path or uri arguments.
        String filePath = this.filePath;
        if ((new File(filePath)).exists()) {
            // Queue the follow-up jump (type 226) for the scanned file
            ReaderJumpState jumpState = ReaderJumpState.getInstance();
            jumpState.setPending(226, this.tag, filePath);
        }

        activity.finish();
    }
}
