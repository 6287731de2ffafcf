/*
 * Handles display events of the app open interstitial for the landing activity stored in the
 * countdown. A closed ad and a failure to show both end in finishAfterAd, so the activity moves on
 * whether or not the ad was seen. A failure is logged as an error, and the message passed with it
 * is not used. A successful show is only logged.
 */
package app.activity.helpers;

import androidx.annotation.Nullable;

import com.adtiny.core.b;

import docreader.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenInterstitialAdListener implements b.q_2 {
    public final AppOpenInterstitialCountdown countdown;

    public AppOpenInterstitialAdListener(AppOpenInterstitialCountdown appOpenInterstitialCountdown) {
        this.countdown = appOpenInterstitialCountdown;
    }

    @Override 
    public final void onAdClosed() {
        BackToFrontLandingActivity.LOG.debug("On app open interstitial ad closed");
        AppOpenInterstitialCountdown appOpenInterstitialCountdown = this.countdown;
        BackToFrontLandingActivity backToFrontLandingActivity = appOpenInterstitialCountdown.activity;
        backToFrontLandingActivity.finishAfterAd();
    }

    @Override
    public final void onAdFailedToShow(@Nullable String message) {
        BackToFrontLandingActivity.LOG.error("Fail to show app open interstitial ad", null);
        AppOpenInterstitialCountdown appOpenInterstitialCountdown = this.countdown;
        BackToFrontLandingActivity backToFrontLandingActivity = appOpenInterstitialCountdown.activity;
        backToFrontLandingActivity.finishAfterAd();
    }

    @Override 
    public final void onAdShowed() {
        BackToFrontLandingActivity.LOG.debug("App open interstitial ad showed");
    }
}
