/*
 * Clears ExtractSuccessActivity.currentAnimator when the zoom started by SuccessItemClickListener
 * finishes, so the next tap does not try to cancel a stale animator.
 */
package extract;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import docreader.lib.extract.ui.activity.ExtractSuccessActivity;

/**
 * Clears the activity's running preview animator when the animation ends
 * or is cancelled.
 */
public final class SuccessAnimationListener extends AnimatorListenerAdapter {

    public final ExtractSuccessActivity activity;

    public SuccessAnimationListener(ExtractSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // An Animator's cancel is followed by its end callback, so both callbacks may run; setting
        // null twice has no further effect.
        activity.currentAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.currentAnimator = null;
    }
}
