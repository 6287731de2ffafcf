/*
 * Listens to the show events of the app open interstitial on the landing screen. A close and a
 * failed show both call afterShowAppOpenAd on the timer's activity, so the landing flow continues
 * either way. A successful show is only logged.
 */
package app.activity.helpers;

import androidx.annotation.Nullable;

import docreader.lib.main.ui.activity.LandingActivity;

public final class AppOpenInterstitialCallback implements com.adtiny.core.b.q_2 {

    public final AppOpenInterstitialTimer timer;
    public AppOpenInterstitialCallback(AppOpenInterstitialTimer appOpenInterstitialTimer) {
        this.timer = appOpenInterstitialTimer;
    }
    @Override
    public final void onAdClosed() {
        LandingActivity.logger.debug("On app open interstitial ad closed");
        this.timer.activity.afterShowAppOpenAd();
    }
    @Override
    public final void onAdFailedToShow(@Nullable String str) {
        LandingActivity.logger.error("Fail to show app open interstitial ad", null);
        this.timer.activity.afterShowAppOpenAd();
    }
    @Override
    public final void onAdShowed() {
        LandingActivity.logger.debug("App open interstitial ad showed");
    }
}
