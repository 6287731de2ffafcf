/*
 * Polls every 200 ms for an app open ad while the landing activity waits, then hands control to
 * that activity. Each tick reads b.e().i and proceeds only when it is non-null and its a() returns
 * true. It also needs at least the minimum duration from RemoteConfig to remain; the lookup's
 * fallback is 800 ms. On proceeding it cancels the activity's adTimer, sets adShown and posts a
 * code-10 c_2 task to the UI thread. If time runs out first, onFinish posts a code-11 RunnableTask
 * instead.
 */
package app.activity.helpers;

import android.os.CountDownTimer;

import app.common.ThLogger;
import app.tasks.RunnableTask;

import com.adtiny.core.b;

import config.RemoteConfig;

import ads.AdsConfig;

import docreader.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenAdCountdown extends CountDownTimer {
    public static final int INITIAL = 0;
    public final BackToFrontLandingActivity activity;

    public AppOpenAdCountdown(BackToFrontLandingActivity backToFrontLandingActivity, long millisInFuture) {
        super(millisInFuture, 200);
        this.activity = backToFrontLandingActivity;
    }

    @Override 
    public final void onFinish() {
        BackToFrontLandingActivity.LOG.debug("No ad loaded");
        BackToFrontLandingActivity backToFrontLandingActivity = this.activity;
        RunnableTask taskAdapter = new RunnableTask(this, 11);
        backToFrontLandingActivity.runOnUiThread(taskAdapter);
    }

    @Override
    public final void onTick(long remainingTime) {
        boolean finishing = this.activity.isFinishing();
        if (!finishing) {
            b.j_2<b.o_2> appOpenAd = b.e().i;
            boolean hasNext = appOpenAd != null && appOpenAd.a();
            if (hasNext) {
                ThLogger thLogger = AdsConfig.LOG;
                long minDuration = RemoteConfig.getInstance().getLong(800L, "ads", "LoadAppOpenAdMinDuration");
                // Example with the 800 ms fallback: readiness seen at 1000 ms remaining proceeds,
                // but readiness first seen at 600 ms is skipped. Later ticks only lower the
                // remainder, so that case is left to onFinish.
                if (!(remainingTime < minDuration)) {
                    BackToFrontLandingActivity backToFrontLandingActivity = this.activity;
                    // Cancelling before posting the task stops further ticks and keeps onFinish
                    // from also posting its task.
                    backToFrontLandingActivity.adTimer.cancel();
                    BackToFrontLandingActivity backToFrontLandingActivity2 = this.activity;
                    backToFrontLandingActivity2.adShown = true;
                    BackToFrontLandingActivity backToFrontLandingActivity3 = this.activity;
                    com.vungle.ads.c_2 showTask = new com.vungle.ads.c_2(this, 10);
                    backToFrontLandingActivity3.runOnUiThread(showTask);
                }
            }
            return;
        }
        BackToFrontLandingActivity backToFrontLandingActivity4 = this.activity;
        // Once the activity is finishing, the timer is cancelled, so no later tick or onFinish
        // acts on it.
        backToFrontLandingActivity4.adTimer.cancel();
    }
}
