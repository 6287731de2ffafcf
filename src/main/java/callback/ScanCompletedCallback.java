package callback;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import app.document.ReaderJumpState;

import docreader.lib.convert.ui.activity.PDFPreviewActivity;

import java.io.File;

/**
 * Once the converted PDF is indexed, queues the jump to it (229, convert) and counts the success;
 * the interstitial count is saved only after a shown ad. The screen then closes.
 */
public final class ScanCompletedCallback implements MediaScannerConnection.OnScanCompletedListener {
    public final PDFPreviewActivity activity;
    public final boolean adShown;

    public ScanCompletedCallback(PDFPreviewActivity activity, boolean adShown) {
        this.activity = activity;
        this.adShown = adShown;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        String outputPath = activity.outputPath;
        if (outputPath != null && new File(outputPath).exists()) {
            ReaderJumpState.getInstance().setPending(229, activity.outputName, outputPath);
            AppInfoHelper.incrementSuccessCount(activity);
            if (adShown) {
                AppInfoHelper.saveInterstitialCount(activity);
            }
        }
        activity.finish();
    }
}
