package callbacks;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import app.document.ReaderJumpState;

import docreader.lib.compress.ui.activity.CompressPDFActivity;

import java.io.File;

/**
 * Once the compressed file is indexed, queues the jump to it (230, compress) and counts the
 * success; the interstitial count is saved only after a shown ad. The screen then closes.
 */
public final class ScanCompleteListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CompressPDFActivity activity;
    public final boolean adShown;

    public ScanCompleteListener(CompressPDFActivity activity, boolean adShown) {
        this.activity = activity;
        this.adShown = adShown;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String outputPath = activity.outputPath;
        if (outputPath != null && new File(outputPath).exists()) {
            ReaderJumpState.getInstance().setPending(230, activity.outputName, outputPath);
            AppInfoHelper.incrementSuccessCount(activity);
            if (adShown) {
                AppInfoHelper.saveInterstitialCount(activity);
            }
        }
        activity.finish();
    }
}
