/*
 * Checks AdmobAdapter.initialized every 200 ms for at most 5 s. The first tick that sees the flag
 * cancels the timer and posts a task with the callback to the main looper. If time runs out first,
 * onFinish posts a different task with the callback.
 */
package app.ads.admob;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import app.runnables.IndexedRunnable;
import app.screen.AdsInitCallback;
import app.tasks.IndexedTask;

/** Polls every 200 ms for up to 5 s until the adapter reports it is initialized. */
public final class InitCountdownTimer extends CountDownTimer {
    public final AdsInitCallback callback;
    public final AdmobAdapter provider;

    public InitCountdownTimer(AdmobAdapter provider, AdsInitCallback callback) {
        // 5000 ms in total at 200 ms intervals, so about 25 checks.
        super(5000L, 200L);
        this.provider = provider;
        this.callback = callback;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        if (this.provider.initialized) {
            cancel();
            new Handler(Looper.getMainLooper()).post(new IndexedTask(1, this, this.callback));
        }
    }

    @Override // android.os.CountDownTimer
    public final void onFinish() {
        new Handler(Looper.getMainLooper()).post(new IndexedRunnable(3, this, this.callback));
    }
}
