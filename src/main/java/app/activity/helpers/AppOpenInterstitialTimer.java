/*
 * Counts down every 200 ms while the landing activity waits for an app open interstitial, reading
 * a different ad slot of the ad core and its own remote minimum. A finishing activity cancels the
 * wait. During a new session the ready check is skipped. Once the ad is ready with enough time
 * left, it cancels the activity's adTimer, sets isAdPending and posts to the UI thread. Otherwise
 * onFinish posts its own work when time runs out.
 */
package app.activity.helpers;

import android.os.CountDownTimer;

import app.tasks.RunnableTask;
import config.RemoteConfig;
import docreader.lib.main.ui.activity.LandingActivity;

public final class AppOpenInterstitialTimer extends CountDownTimer {
    public static final int DEFAULT_FLAG = 0;
    public final LandingActivity activity;
    public AppOpenInterstitialTimer(LandingActivity landingActivity2, long countDown) {
        super(countDown, 200L);
        this.activity = landingActivity2;
    }
    @Override
    public final void onFinish() {
        LandingActivity.logger.debug("No ad loaded");
        RunnableTask runnable = new RunnableTask(this, 12);
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public final void onTick(long j) {
        if (this.activity.isFinishing()) {
            this.activity.adTimer.cancel();
            return;
        }
        // While isNewSession is set, the ad is never checked, so unless the activity finishes, the
        // countdown can only end through onFinish.
        if (this.activity.isNewSession) {
            return;
        }
        com.adtiny.core.b.j_2 adTinyOpenAdInterstitial = com.adtiny.core.b.e().d;
        if ((adTinyOpenAdInterstitial != null && adTinyOpenAdInterstitial.a() ? 1 : 0) != 0) {
            long j2 = j;
            long duration = RemoteConfig.getInstance().getLong(2000L, "ads", "LoadAppOpenInterstitialAdMinDuration");
            // At least "LoadAppOpenInterstitialAdMinDuration" must be left (2000 ms by default).
            // With a 3000 ms countdown, the ad must therefore be ready within the first 1000 ms.
            if (j2 >= duration) {
                this.activity.adTimer.cancel();
                this.activity.isAdPending = true;
                this.activity.runOnUiThread(new com.vungle.ads.c_2(this, 12));
            }
        }
    }
}
