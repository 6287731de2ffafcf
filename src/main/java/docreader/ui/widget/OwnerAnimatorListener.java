/*
 * Forwards the start and end of an AnimationSequence's AnimatorSet to that sequence's
 * startListener and stopListener, skipping whichever one is null.
 */
package docreader.ui.widget;

import android.animation.Animator;

public final class OwnerAnimatorListener implements Animator.AnimatorListener
{
    public final AnimationSequence owner;

    public OwnerAnimatorListener(AnimationSequence owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation)
    {
        if (owner.startListener != null)
        {
            owner.startListener.onStart();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        if (owner.stopListener != null)
        {
            owner.stopListener.onStop();
        }
    }

    /**
     * Does nothing here. Android's Animator.cancel() still goes on to call onAnimationEnd, so
     * stopListener also fires after a cancel.
     */
    @Override
    public void onAnimationCancel(Animator animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animator animation)
    {
    }
}
