/*
 * Counts down while the landing activity waits for an app open ad, checking every 200 ms whether
 * one is ready. If the ad is ready early enough, onTick cancels the activity's adTimer, sets
 * isAdPending and posts work to the UI thread. If the countdown runs out instead, onFinish posts
 * different work there.
 */
package app.activity.helpers;

import android.os.CountDownTimer;

import app.common.ActionRunnable;
import config.RemoteConfig;
import docreader.lib.main.ui.activity.LandingActivity;

public final class AppOpenAdTimer extends CountDownTimer {
    public static final int DEFAULT_FLAG = 0;
    public final LandingActivity activity;
    public AppOpenAdTimer(LandingActivity landingActivity2, long countDown) {
        super(countDown, 200L);
        this.activity = landingActivity2;
    }
    @Override
    public final void onFinish() {
        LandingActivity.logger.debug("No ad loaded");
        com.vungle.ads.b runnable = new com.vungle.ads.b(this, 9);
        this.activity.runOnUiThread(runnable);
    }
    @Override
    public final void onTick(long j) {
        // A finishing activity cancels the countdown, and a cancelled CountDownTimer does not call
        // onFinish.
        if (this.activity.isFinishing()) {
            this.activity.adTimer.cancel();
            return;
        }
        com.adtiny.core.b.j_2 adTinyOpenAd = com.adtiny.core.b.e().i;
        if ((adTinyOpenAd != null && adTinyOpenAd.a() ? 1 : 0) != 0) {
            long j2 = j;
            long duration = RemoteConfig.getInstance().getLong(800L, "ads", "LoadAppOpenAdMinDuration");
            // j is the time left, so a ready ad only triggers the handoff while at least the
            // remote "LoadAppOpenAdMinDuration" remains (800 ms by default). With 600 ms left the
            // tick does nothing, and the timer runs on to onFinish.
            if (j2 >= duration) {
                this.activity.adTimer.cancel();
                this.activity.isAdPending = true;
                this.activity.runOnUiThread(new ActionRunnable(this, 16));
            }
        }
    }
}
