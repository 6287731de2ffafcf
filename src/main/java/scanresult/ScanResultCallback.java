/*
 * Routes the interstitial's outcome for one scanned PDF. onFailed passes the file to
 * ScanToPdfMainActivity.scanPdf with false and onClosed passes it with true. onClosed also raises
 * the shown-interstitial counter, and onShown stores when the ad appeared.
 */
package scanresult;

import android.app.Activity;

import app.ads.InterstitialUtil;
import app.common.PreferenceStore;

import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;

import java.io.File;

import prefs.AppPreferences;

/**
 * After the scan-to-PDF interstitial (shown or not), hands the scanned PDF on to the media scan.
 */
public final class ScanResultCallback implements InterstitialUtil.InterstitialCallback {
    public final ScanToPdfMainActivity activity;
    public final File file;

    public ScanResultCallback(ScanToPdfMainActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onFailed() {
        ScanToPdfMainActivity.scanPdf(this.activity, this.file, false);
    }

    @Override
    public void onClosed(Activity activity) {
        PreferenceStore prefs = AppPreferences.store;
        // The count is read and then written; a missing counter reads as 0, so the first close
        // stores 1.
        int shownCount = prefs.getInt(activity, 0, "shown_interstitial_count");
        prefs.putInt(activity, shownCount + 1, "shown_interstitial_count");
        // Passes the screen held since construction, not the activity the callback hands in.
        ScanToPdfMainActivity.scanPdf(this.activity, this.file, true);
    }

    @Override
    public void onShown(Activity activity) {
        AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", System.currentTimeMillis());
    }
}
