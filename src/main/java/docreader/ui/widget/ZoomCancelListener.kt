/*
 * When the animation is cancelled, applies a zero translation with the flag true and clears
 * swipingToDismiss; the other callbacks do nothing.
 */
package docreader.ui.widget

import android.animation.Animator
import docreader.lib.convert.ui.view.ZoomImageView

class ZoomCancelListener(val view: ZoomImageView) : Animator.AnimatorListener {

    override fun onAnimationCancel(anim: Animator) {
        view.translate(0f, 0f, true)
        view.swipingToDismiss = false
    }

    override fun onAnimationEnd(anim: Animator) = Unit
    override fun onAnimationRepeat(anim: Animator) = Unit
    override fun onAnimationStart(anim: Animator) = Unit

}
