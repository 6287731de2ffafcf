/*
 * Polls every 200 ms for an app open interstitial while the landing activity waits. It works like
 * the app open countdown but reads b.e().d and the "LoadAppOpenInterstitialAdMinDuration" key,
 * whose fallback is 2000 ms. When a() reports ready and enough time remains, it cancels adTimer,
 * sets adShown and posts a code-24 DispatchRunnable to the UI thread. If the countdown runs out,
 * onFinish posts a code-2 a_2 task instead.
 */
package app.activity.helpers;

import android.os.CountDownTimer;

import app.dispatch2.DispatchRunnable;

import com.adtiny.core.b;

import config.RemoteConfig;

import ads.AdsConfig;

import app.common.ThLogger;

import docreader.lib.main.ui.activity.BackToFrontLandingActivity;

public final class AppOpenInterstitialCountdown extends CountDownTimer {
    public static final int INITIAL = 0;
    public final BackToFrontLandingActivity activity;

    public AppOpenInterstitialCountdown(BackToFrontLandingActivity backToFrontLandingActivity, long millisInFuture) {
        super(millisInFuture, 200L);
        this.activity = backToFrontLandingActivity;
    }

    @Override 
    public final void onFinish() {
        BackToFrontLandingActivity.LOG.debug("No ad loaded");
        BackToFrontLandingActivity backToFrontLandingActivity = this.activity;
        com.vungle.ads.internal.a_2 finishTask = new com.vungle.ads.internal.a_2(this, 2);
        backToFrontLandingActivity.runOnUiThread(finishTask);
    }

    @Override 
    public final void onTick(long remainingTime) {
        boolean finishing = this.activity.isFinishing();
        if (!finishing) {
            b.j_2<b.q_2> interstitialAd = b.e().d;
            boolean hasNext = interstitialAd != null && interstitialAd.a();
            if (hasNext) {
                ThLogger thLogger = AdsConfig.LOG;
                long minDuration = RemoteConfig.getInstance().getLong(2000L, "ads", "LoadAppOpenInterstitialAdMinDuration");
                // Example with the 2000 ms fallback: readiness seen at 2400 ms remaining leads to
                // the handoff. Readiness first seen at 1800 ms never does, because later ticks
                // only shrink the remainder, so onFinish runs.
                if (!(remainingTime < minDuration)) {
                    BackToFrontLandingActivity backToFrontLandingActivity = this.activity;
                    // The timer is cancelled before the task is posted so that onFinish cannot
                    // fire as well.
                    backToFrontLandingActivity.adTimer.cancel();
                    BackToFrontLandingActivity backToFrontLandingActivity2 = this.activity;
                    backToFrontLandingActivity2.adShown = true;
                    BackToFrontLandingActivity backToFrontLandingActivity3 = this.activity;
                    DispatchRunnable dispatchRunnable = new DispatchRunnable(this, 24);
                    backToFrontLandingActivity3.runOnUiThread(dispatchRunnable);
                }
            }
            return;
        }
        BackToFrontLandingActivity backToFrontLandingActivity4 = this.activity;
        // A finishing activity stops the countdown, so nothing further is posted to it.
        backToFrontLandingActivity4.adTimer.cancel();
    }
}
