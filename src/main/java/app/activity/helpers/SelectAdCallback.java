/*
 * Resumes the select screen after an interstitial: whether the ad fails or closes, the presenter
 * runs its pending action on the adapter's selected models. A shown ad records its time in
 * preferences. A close can open the upgrade screen once the stored interstitial count has reached
 * five.
 */
package app.activity.helpers;

import android.app.Activity;

import app.ads.InterstitialUtil;
import app.common.PreferenceStore;
import docreader.lib.main.ui.activity.AppLicenseUpgradeActivity;
import docreader.lib.main.ui.activity.SelectActivity;

import prefs.AppPreferences;

public final class SelectAdCallback implements InterstitialUtil.InterstitialCallback {
    public final SelectActivity activity;
    public SelectAdCallback(SelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onFailed() {
        SelectActivity selectActivity = this.activity;
        selectActivity.getPresenter().performPendingAction(selectActivity.adapter.selectedModels);
    }
    @Override
    public final void onClosed(Activity activity) {
        SelectActivity selectActivity = this.activity;
        selectActivity.getPresenter().performPendingAction(selectActivity.adapter.selectedModels);
        PreferenceStore preferenceStore = AppPreferences.store;
        int interstitialAdShowCount = preferenceStore.getInt(activity, 0, "shown_interstitial_count");
        boolean hasShownFirstInterstitial = preferenceStore.getBoolean(activity, "has_shown_first_interstitial", false);
        // The upgrade screen opens only once, because the flag set here makes later closes skip
        // it. For example, a count of 5 with no flag becomes 6, the flag is set, and the upgrade
        // screen opens with "AfterInterstitial".
        if (interstitialAdShowCount >= 5 && !hasShownFirstInterstitial) {
            preferenceStore.putInt(activity, interstitialAdShowCount + 1, "shown_interstitial_count");
            preferenceStore.putBoolean(activity, "has_shown_first_interstitial", true);
            AppLicenseUpgradeActivity.launch(activity, "AfterInterstitial");
        }
    }
    @Override
    public final void onShown(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // The show time is stored in epoch milliseconds under "interstitial_ad_shown_time".
        AppPreferences.store.putLong(activity, "interstitial_ad_shown_time", currentTimeMillis);
    }
}
