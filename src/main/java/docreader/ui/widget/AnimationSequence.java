/*
 * Runs a group of property animations as one. start() climbs to the root sequence, collects the
 * ValueAnimators of every PropertyAnimationBuilder in animations, and plays them together in a
 * single AnimatorSet with this sequence's duration. If a builder waits for layout, the set starts
 * from a pre-draw callback on that builder's first view instead of at once. The set's start and
 * end reach startListener and stopListener through an OwnerAnimatorListener.
 */
package docreader.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public final class AnimationSequence
{
    public final ArrayList<PropertyAnimationBuilder> animations = new ArrayList<>();
    /**
     * Milliseconds. It is set on the whole AnimatorSet, which then gives every child animator this
     * duration.
     */
    public long duration = 3000;
    public final int repeatMode = ValueAnimator.RESTART;
    public StartListener startListener;
    public StopListener stopListener;

    public AnimatorSet animatorSet;
    public View triggerView = null;
    /**
     * When set, start() only starts the parent, so only the root sequence builds an AnimatorSet.
     */
    public AnimationSequence parent = null;

    public void start()
    {
        if (parent == null)
        {
            java.util.ArrayList<Animator> valueAnimators = new java.util.ArrayList<>();
            for (PropertyAnimationBuilder builder : animations)
            {
                valueAnimators.addAll(builder.animators);
            }
            for (PropertyAnimationBuilder builder : animations)
            {
                // The first view of the first builder that waits for layout becomes the trigger.
                // Without one, the set starts at once.
                if (builder.waitForLayout)
                {
                    triggerView = builder.views[0];
                    break;
                }
            }
            for (Animator animator : valueAnimators)
            {
                if (animator instanceof ValueAnimator)
                {
                    ValueAnimator valueAnimator = (ValueAnimator) animator;
                    // Each animator plays exactly once per start.
                    valueAnimator.setRepeatCount(0);
                    valueAnimator.setRepeatMode(repeatMode);
                }
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(valueAnimators);
            animatorSet.setDuration(duration);
            animatorSet.setStartDelay(0);
            animatorSet.addListener(new OwnerAnimatorListener(this));
            // The field must be set before the pre-draw callback runs, because that callback
            // starts AnimationSequence.this.animatorSet, not the local variable.
            this.animatorSet = animatorSet;
            if (triggerView != null)
            {
                // Start once the trigger view is about to be drawn
                triggerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
                {
                    @Override
                    public boolean onPreDraw()
                    {
                        AnimationSequence.this.animatorSet.start();
                        // Removing itself keeps the set from restarting on every later frame.
                        // Returning false cancels this one draw pass, so the next frame is drawn
                        // with the animation already running.
                        triggerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        return false;
                    }
                });
            }
            else
            {
                animatorSet.start();
            }
        }
        else
        {
            parent.start();
        }
    }
}
