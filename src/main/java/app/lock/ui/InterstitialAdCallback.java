/*
 * Continues the lock-password flow after an interstitial ad, whatever its outcome. A failed ad
 * goes straight to LockSetPasswordActivity.scanLockedFile with false. A closed ad first bumps a
 * stored shown-ad counter and then makes the same call with true. Showing an ad records the
 * current time in preferences.
 */
package app.lock.ui;

import android.app.Activity;

import app.ads.InterstitialUtil;
import app.common.PreferenceStore;
import prefs.AppPreferences;

import docreader.lib.lock.ui.activity.LockSetPasswordActivity;

public final class InterstitialAdCallback implements InterstitialUtil.InterstitialCallback {
    public final String firstValue;
    public final LockSetPasswordActivity activity;
    public final String secondValue;
    public InterstitialAdCallback(LockSetPasswordActivity activity, String firstValue, String secondValue) {
        this.activity = activity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;

    }

    @Override
    public void onFailed() {
        LockSetPasswordActivity.scanLockedFile(this.activity, this.firstValue, this.secondValue, false);
    }

    @Override
    public void onClosed(Activity activity) {
        PreferenceStore prefs = AppPreferences.store;
        // The counter is read and then written back one higher, so a stored 2 becomes 3;
        // preferences use the activity passed in, while the scan uses the stored activity.
        int shownCount = prefs.getInt(activity, 0, "shown_interstitial_count");
        prefs.putInt(activity, shownCount + 1, "shown_interstitial_count");
        LockSetPasswordActivity.scanLockedFile(this.activity, this.firstValue, this.secondValue, true);

    }

    @Override
    public void onShown(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
    }
}
