/*
 * Animator update listener bound to an OverflowMenuController. Kind 0 forwards the animated float
 * to setProgress. Any other kind applies it as alpha to the first, second and fourth views,
 * skipping null ones, in the same way as AlphaUpdateListener kind 0.
 */
package widget;

import android.animation.ValueAnimator;
import android.view.View;

public final class ProgressAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverflowMenuController controller;
    public final int kind;

    public ProgressAlphaListener(OverflowMenuController overflowMenuController, int i) {
        this.kind = i;
        this.controller = overflowMenuController;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.kind;
        OverflowMenuController overflowMenuController = this.controller;
        switch (i) {
            case 0:
                // Both kinds need a Float animated value, because any other type throws
                // ClassCastException on the unboxing cast.
                overflowMenuController.setProgress(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            default:
                Object animatedValue = valueAnimator.getAnimatedValue();
                float floatValue = ((Float) animatedValue).floatValue();
                View view = overflowMenuController.firstView;
                if (view != null) {
                    view.setAlpha(floatValue);
                }
                View view2 = overflowMenuController.secondView;
                if (view2 != null) {
                    view2.setAlpha(floatValue);
                }
                // thirdView is not faded, so it keeps its current alpha.
                View view3 = overflowMenuController.fourthView;
                if (view3 != null) {
                    view3.setAlpha(floatValue);
                    return;
                }
                return;
        }
    }
}
