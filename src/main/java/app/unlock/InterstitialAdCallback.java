/*
 * Responds to an interstitial ad's outcome on the unlock screen. A failed show and a closed ad
 * both continue with UnlockActivity.scanAndOpen, using the stored ad name and fallback action.
 * Closing also adds one to a stored shown count, and showing records the current time in
 * milliseconds.
 */
package app.unlock;

import android.app.Activity;

import app.ads.InterstitialUtil;

import app.common.PreferenceStore;

import prefs.AppPreferences;

import docreader.lib.unlock.ui.activity.UnlockActivity;


public final class InterstitialAdCallback implements InterstitialUtil.InterstitialCallback {
    public final UnlockActivity activity;
    public final String adName;
    public final String fallbackAction;

    public InterstitialAdCallback(UnlockActivity activity, String adName, String fallbackAction) {
        this.activity = activity;
        this.adName = adName;
        this.fallbackAction = fallbackAction;
    }

    @Override
    public final void onFailed() {
        UnlockActivity.LOG.debug("onFailToShow");
        UnlockActivity act = this.activity;
        String fallbackAction = this.fallbackAction;
        UnlockActivity.scanAndOpen(act, this.adName, fallbackAction);
    }

    @Override
    public final void onClosed(Activity activity) {
        PreferenceStore prefsHolder = AppPreferences.store;
        String key = "shown_interstitial_count";
        int currentCount = prefsHolder.getInt(activity, 0, key);
        // Adds one to the stored count; for example, a stored 4 is written back as 5.
        int updatedCount = currentCount + 1;
        prefsHolder.putInt(activity, updatedCount, key);

        UnlockActivity act = this.activity;
        String fallbackAction = this.fallbackAction;

        UnlockActivity.scanAndOpen(act, this.adName, fallbackAction);
    }

    @Override
    public final void onShown(Activity activity) {
        String key = "interstitial_ad_shown_time";

        long currentTimeMillis = System.currentTimeMillis();
        AppPreferences.store.putLong(activity, key, currentTimeMillis);
    }
}
