/*
 * Keeps interstitial bookkeeping in preferences. onShown stores the current wall-clock time under
 * "interstitial_ad_shown_time". onClosed increments "shown_interstitial_count", reading 0 when
 * absent so the first close stores 1, and then calls AppInfoHelper.saveInterstitialCount.
 */
package app.listeners;

import android.app.Activity;

import app.ads.AppInfoHelper;
import app.ads.InterstitialUtil;
import app.common.PreferenceStore;
import prefs.AppPreferences;

public final class InterstitialShownCallback implements InterstitialUtil.InterstitialCallback {
    @Override 
    public final void onClosed(Activity activity) {
        PreferenceStore store = AppPreferences.store;
        int bit = store.getInt(activity, 0, "shown_interstitial_count") + 1;
        store.putInt(activity, bit, "shown_interstitial_count");
        AppInfoHelper.saveInterstitialCount(activity);
    }

    @Override 
    public final void onShown(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
    }
}
