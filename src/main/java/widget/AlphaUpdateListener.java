/*
 * Animator update listener whose kind picks the target. Kind 0 treats target as an
 * OverflowMenuController and copies the animated float into the alpha of three of its views. Any
 * other kind casts target to io.bidmachine.media3.ui.g_2 and forwards it with the animator to its
 * static d method.
 */
package widget;

import android.animation.ValueAnimator;
import android.view.View;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AlphaUpdateListener(Object owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0: {
                OverflowMenuController controller = (OverflowMenuController) this.target;
                // The animator must produce Float values here, because the unboxing cast throws
                // ClassCastException otherwise.
                float alpha = ((Float) animator.getAnimatedValue()).floatValue();
                View view = controller.firstView;
                // Each view may be null and is then skipped, and thirdView is never faded.
                if (view != null) {
                    view.setAlpha(alpha);
                }
                View view2 = controller.secondView;
                if (view2 != null) {
                    view2.setAlpha(alpha);
                }
                View view3 = controller.fourthView;
                if (view3 != null) {
                    view3.setAlpha(alpha);
                }
                break;
            }
            default: {
                io.bidmachine.media3.ui.g_2 host = (io.bidmachine.media3.ui.g_2) this.target;
                io.bidmachine.media3.ui.g_2.d(host, animator);
            }
        }
    }
}
