/*
 * Clears the controller's runningAnimator when the expand animation ends or is canceled, so later
 * expand or collapse calls find nothing left to cancel.
 */
package docreader.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ExpandAnimatorListener extends AnimatorListenerAdapter
{
    public final ZoomTransitionController owner;

    public ExpandAnimatorListener(ZoomTransitionController owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onAnimationCancel(final Animator animation)
    {
        owner.runningAnimator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        owner.runningAnimator = null;
    }
}
