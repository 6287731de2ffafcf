package anim;

import android.animation.Animator;

/**
 * An animator listener that only cares about the end of the run.
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {
    public abstract void onAnimationEnd();

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimationEnd();
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
