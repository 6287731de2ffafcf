/*
 * Runs when the media scanner finishes indexing a saved file, then closes the screen that saved
 * it. Key 0 treats the target as the edit screen, and any other key as the merge screen. Each
 * branch increments the success count, and the interstitial count when showInterstitial is set,
 * before closing. For merge, both counts depend on the output file existing.
 */
package edit.listener;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import dp.BaseActivity;
import app.common.AppLogger;
import docreader.lib.edit.ui.activity.EditPDFActivity;
import docreader.lib.merge.ui.activity.MergeSortActivity;
import app.document.ReaderJumpState;

import java.io.File;

/**
 * Media scan completion callback.
 * The key selects the edit or the merge flow.
 */
public final class MediaScanFinishListener implements MediaScannerConnection.OnScanCompletedListener {

    public final BaseActivity target;
    public final boolean showInterstitial;
    /**
     * Selects the branch below. It must match the runtime type of target, because each branch
     * casts target to its own activity class.
     */
    public final int key;

    public MediaScanFinishListener(BaseActivity target, boolean showInterstitial, int key) {
        this.key = key;
        this.target = target;
        this.showInterstitial = showInterstitial;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        switch (key) {
            case 0:
                EditPDFActivity edit = (EditPDFActivity) target;
                AppLogger editLog = EditPDFActivity.LOG;
                AppInfoHelper.incrementSuccessCount(edit);
                if (showInterstitial) {
                    AppInfoHelper.saveInterstitialCount(edit);
                }
                edit.finishAndClose();
                break;
            default:
                MergeSortActivity merge = (MergeSortActivity) target;
                AppLogger mergeLog = MergeSortActivity.LOG;
                File file = new File(merge.filePath);
                // The merge branch records the pending reader jump with code 221 and updates the
                // counts only when the output file exists. The screen finishes either way.
                if (file.exists()) {
                    ReaderJumpState.getInstance().setPending(221, merge.fileName, merge.filePath);
                    AppInfoHelper.incrementSuccessCount(merge);
                    if (showInterstitial) {
                        AppInfoHelper.saveInterstitialCount(merge);
                    }
                }
                merge.finish();
                break;
        }
    }
}
