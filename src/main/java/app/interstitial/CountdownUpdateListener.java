/*
 * Redraws the countdown dialog on each animator frame. The animated value is the milliseconds
 * left; it is shown as whole seconds plus one and turned into a ring sweep proportional to the
 * time remaining.
 */
package app.interstitial;

import android.animation.ValueAnimator;

import docreader.lib.common.ui.view.InterstitialRingAnimView;

public final class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CountdownDialogFragment dialog;
    public final int durationMillis;

    public CountdownUpdateListener(final CountdownDialogFragment dialog, final int durationMillis) {
        this.dialog = dialog;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        final int currentTime = (int) animation.getAnimatedValue();

        dialog.countdownText.setText(String.valueOf((long) currentTime / 1000 + 1));
        final InterstitialRingAnimView ringView = dialog.ringView;
        // Integer math: with 3000 total and 1500 left, 50 percent gives 180 degrees, and 2999 left
        // gives 99 percent, or 356 degrees.
        final int percentage = currentTime * 100 / this.durationMillis;
        ringView.sweepAngle = percentage * 360 / 100;
        ringView.invalidate();
    }
}
