package callback;

import android.app.Activity;

import app.ads.InterstitialUtil;
import docreader.lib.reader.activity.PDFViewerActivity;

/**
 * The read-file interstitial before a PDF opens: reading starts when the ad closes or when none
 * could be shown, as it does without an ad.
 */
public final class ReadFileAdCallback implements InterstitialUtil.InterstitialCallback {
    public final PDFViewerActivity activity;

    public ReadFileAdCallback(PDFViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClosed(Activity shownActivity) {
        activity.onReadyToRead();
    }

    @Override
    public void onFailed() {
        activity.onReadyToRead();
    }
}
