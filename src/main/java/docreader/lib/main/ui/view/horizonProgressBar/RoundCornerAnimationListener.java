/*
 * Animator update listener with two uses, chosen by mode: mode 0 forwards each frame to the
 * progress bar's applyAnimatedProgress, and every other mode fades the background of a
 * BackgroundFader's view.
 */
package docreader.lib.main.ui.view.horizonProgressBar;

import android.animation.ValueAnimator;
import android.graphics.Color;

import app.fade.BackgroundFader;
import app.flags.AppFlags;

public final class RoundCornerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final  int    mode;
    public final  Object target;

    public RoundCornerAnimationListener(Object target,
                                        int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        Object target = this.target;
        // Mode 0 drives the progress bar; any other mode fades a view's background alpha
        switch (mode) {
            case 0:
                AnimatedRoundCornerProgressBar.applyAnimatedProgress((AnimatedRoundCornerProgressBar) target, valueAnimator);
                return;
            default:
                BackgroundFader fader = (BackgroundFader) target;
                int color = fader.color;
                // The animated value is scaled to an alpha between 0 and 255, so 0.5 gives 127,
                // while the fader's colour keeps its red, green and blue parts.
                float floatValue = 255.0f * ((Float) valueAnimator.getAnimatedValue()).floatValue();
                boolean flag = AppFlags.enabled;
                fader.view.setBackgroundColor(Color.argb((int) floatValue, Color.red(color), Color.green(color), Color.blue(color)));
                return;
        }
    }
}
