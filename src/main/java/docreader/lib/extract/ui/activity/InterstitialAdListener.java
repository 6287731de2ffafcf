/*
 * Records in AppPreferences when an interstitial ad was last shown and how many have been closed.
 */
package docreader.lib.extract.ui.activity;

import android.app.Activity;

import app.ads.InterstitialUtil;
import prefs.AppPreferences;

public final class InterstitialAdListener implements InterstitialUtil.InterstitialCallback {
    @Override
    public final void onShown(Activity activity) {
        long adSavedTime = System.currentTimeMillis();
        AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", adSavedTime);
    }

    @Override
    public final void onClosed(Activity activity) {
        // Each close adds one to the stored count, which starts from 0 when nothing is stored yet.
        int adShownCount = AppPreferences.store.getInt(activity, 0, "shown_interstitial_count");
        AppPreferences.store.putInt(activity, adShownCount + 1, "shown_interstitial_count");
    }
}
