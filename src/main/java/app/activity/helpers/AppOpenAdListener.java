/*
 * Handles display events of the app open ad for the landing activity, which it reaches through the
 * countdown's activity field. A failed show is first reported through b.e().h with the AppOpen
 * type, placement "O_AppBackToFront" and reason "failed_to_show". Both a failed show and a closed
 * ad then call finishAfterAd, so the activity moves on either way. A successful show is only
 * logged.
 */
package app.activity.helpers;

import adtype.AdType;
import app.common.ThLogger;

import com.adtiny.core.b;

import docreader.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenAdListener implements b.o_2 {
    public final AppOpenAdCountdown countdown;

    public AppOpenAdListener(AppOpenAdCountdown appOpenAdCountdown) {
        this.countdown = appOpenAdCountdown;
    }

    @Override
    public final void onAdShowFailed() {
        b adsManager = b.e();
        AdType adType = AdType.AppOpen;
        adsManager.h(adType, "O_AppBackToFront", "failed_to_show");
        AppOpenAdCountdown appOpenAdCountdown = this.countdown;
        BackToFrontLandingActivity backToFrontLandingActivity = appOpenAdCountdown.activity;
        ThLogger thLogger = BackToFrontLandingActivity.LOG;
        backToFrontLandingActivity.finishAfterAd();
    }

    @Override
    public final void onAdClosed() {
        BackToFrontLandingActivity.LOG.debug("on app open ad closed");
        AppOpenAdCountdown appOpenAdCountdown = this.countdown;
        BackToFrontLandingActivity backToFrontLandingActivity = appOpenAdCountdown.activity;
        backToFrontLandingActivity.finishAfterAd();
    }

    @Override
    public final void onAdShowed() {
        BackToFrontLandingActivity.LOG.debug("App open ad showed");
    }
}
