/*
 * Runs when the media scanner finishes with a split's output file. If that file exists, it stores
 * a pending reader jump with code 225 and the output's name and path, and raises the success
 * count. When the result is to be opened, it also saves the interstitial count. The split activity
 * is finished whether or not the file was found.
 */
package split;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import app.document.ReaderJumpState;
import app.common.AppLogger;

import docreader.lib.split.ui.activity.SplitPagesActivity;

import java.io.File;

public final class PagesScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SplitPagesActivity activity;
    public final boolean openAfterScan;

    public PagesScanListener(SplitPagesActivity activity, boolean openAfterScan) {
        this.activity = activity;
        this.openAfterScan = openAfterScan;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        AppLogger logger = SplitPagesActivity.logger;
        // Only pass the result on when the output file was actually written
        if (new File(activity.outputPath).exists()) {
            ReaderJumpState.getInstance().setPending(
                    225,
                    activity.outputName,
                    activity.outputPath
            );
            AppInfoHelper.incrementSuccessCount(activity);

            if (openAfterScan) {
                AppInfoHelper.saveInterstitialCount(activity);
            }
        }

        activity.finish();
    }
}
