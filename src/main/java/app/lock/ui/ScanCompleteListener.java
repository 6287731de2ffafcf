/*
 * Finishes LockSetPasswordActivity once the media scanner reports back for a locked file, first
 * recording the result when the file is present.
 */
package app.lock.ui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import app.document.ReaderJumpState;

import docreader.lib.lock.ui.activity.LockSetPasswordActivity;

import java.io.File;

public final class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final String filePath;
    public final String ownerKey;
    public final boolean resetOnSave;
    public final LockSetPasswordActivity activity;
    public ScanCompleteListener(LockSetPasswordActivity activity, String filePath, String ownerKey, boolean resetOnSave) {
        this.activity = activity;
        this.filePath = filePath;
        this.ownerKey = ownerKey;
        this.resetOnSave = resetOnSave;
    }
    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The scanned path and uri are not used; success is judged only by whether the stored
        // filePath exists.
        Activity activity = this.activity;
        String filePath = this.filePath;
        File file = new File(filePath);
        boolean exists = file.exists();
        if (exists) {
            // A present file queues a pending reader jump with code 223 for ownerKey and this
            // path, bumps the success count and, when resetOnSave is set, saves the interstitial
            // count; the activity finishes in every case.
            ReaderJumpState.getInstance().setPending(223, this.ownerKey, filePath);
            AppInfoHelper.incrementSuccessCount(activity);
            if(this.resetOnSave){
                AppInfoHelper.saveInterstitialCount(activity);
            }
        }

        activity.finish();
    }
}
