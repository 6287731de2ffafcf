package callbacks;

import android.app.Activity;

import app.ads.InterstitialUtil;
import app.common.PreferenceStore;


import docreader.lib.compress.ui.activity.CompressPDFActivity;

import prefs.AppPreferences;

/**
 * After a compression the interstitial's outcome leads to the media scan of the output: true
 * when the ad was closed, false when it failed.
 */
public final class InterstitialAdCallback implements InterstitialUtil.InterstitialCallback {
    public final CompressPDFActivity activity;

    public InterstitialAdCallback(CompressPDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailed() {
        CompressPDFActivity.scanCompressedFile(activity, false);
    }

    @Override
    public final void onClosed(Activity activity) {
        PreferenceStore prefs = AppPreferences.store;
        prefs.putInt(activity, prefs.getInt(activity, 0, "shown_interstitial_count") + 1, "shown_interstitial_count");
        CompressPDFActivity.scanCompressedFile(this.activity, true);
    }

    @Override
    public final void onShown(Activity activity) {
        AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", System.currentTimeMillis());
    }
}
