/*
 * Routes ValueAnimator updates by kind to one of two widgets. Kind 1 hands the animator to the
 * progress bar's static applyAnimatedProgress, and kind 2 resizes the search view's resizableView
 * to the animated height. Any other kind leaves the update unhandled.
 */
package widget;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import docreader.lib.main.ui.view.horizonProgressBar.AnimatedRoundCornerProgressBar;
import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;

/**
 * kind decides how target is cast and which update applies; kinds 1 and 2 need Float and Integer
 * animated values respectively, or the cast throws.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 1: {
                AnimatedRoundCornerProgressBar view = (AnimatedRoundCornerProgressBar) this.target;
                // The progress handling is left to the static helper, which receives both the bar
                // and the animator.
                AnimatedRoundCornerProgressBar.applyAnimatedProgress(view, animator);
                break;
            }
            case 2: {
                PersistentSearchView search = (PersistentSearchView) this.target;
                DecelerateInterpolator bubbleAnimOutInterpolator = PersistentSearchView.DECELERATE_INTERPOLATOR;
                // Apply the animated height to the view.
                int h = (Integer) animator.getAnimatedValue();
                View menuViewToFadeOut = search.resizableView;
                // resizableView must be non-null and must already have layout params, or this step
                // throws NullPointerException.
                ViewGroup.LayoutParams layoutParams = menuViewToFadeOut.getLayoutParams();
                layoutParams.height = h;
                // Changing the height on the existing params object alone does not re-lay out the
                // view; passing the params back through setLayoutParams makes Android request a
                // new layout.
                menuViewToFadeOut.setLayoutParams(layoutParams);
                break;
            }
        }
    }
}
