package mediascan;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.ads.AppInfoHelper;
import app.document.ReaderJumpState;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;

import java.io.File;

/**
 * Once the scanned PDF is indexed, queues its result for the main screen (231, scan to PDF) and
 * counts the success; the interstitial count is saved only after a shown ad. The screen then
 * closes.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ScanToPdfMainActivity activity;
    public final File file;
    public final boolean adShown;

    public ScanCompletedListener(ScanToPdfMainActivity activity, File file, boolean adShown) {
        this.activity = activity;
        this.file = file;
        this.adShown = adShown;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        if (file.exists()) {
            ReaderJumpState.getInstance().setPending(231, file.getName(), file.getPath());
            AppInfoHelper.incrementSuccessCount(activity);
            if (adShown) {
                AppInfoHelper.saveInterstitialCount(activity);
            }
        }
        activity.finish();
    }
}
