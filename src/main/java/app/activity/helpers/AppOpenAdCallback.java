/*
 * Receives the show events of the landing screen's app open ad and hands control back to the
 * timer's activity through afterShowAppOpenAd. A failed show is also reported to the ad core
 * through its h call under the "O_AppStart" scene. A successful show is only logged.
 */
package app.activity.helpers;

import docreader.lib.main.ui.activity.LandingActivity;
import app.common.ThLogger;
import adtype.AdType;

public final class AppOpenAdCallback implements com.adtiny.core.b.o_2 {

    public final AppOpenAdTimer timer;
    public AppOpenAdCallback(AppOpenAdTimer appOpenAdTimer) {
        this.timer = appOpenAdTimer;
    }
    @Override
    public final void onAdShowFailed() {
        LandingActivity.logger.error("Fail to show app open ad", null);
        com.adtiny.core.b.e().h(AdType.AppOpen, "O_AppStart", "failed_to_show");
        this.timer.activity.afterShowAppOpenAd();
    }
    @Override
    public final void onAdClosed() {
        ThLogger thLogger = LandingActivity.logger;
        thLogger.debug("on app open ad closed");
        LandingActivity landingActivity2 = this.timer.activity;
        // A close that arrives after the activity has dropped below STARTED is only logged, so
        // afterShowAppOpenAd never runs for a screen that is in the background.
        if (!landingActivity2.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            thLogger.debug("Landing activity is stopped now, so the ad may be closed due to file intent");
        } else {
            landingActivity2.afterShowAppOpenAd();
        }
    }
    @Override
    public final void onAdShowed() {
        LandingActivity.logger.debug("App open ad showed");
    }
}
