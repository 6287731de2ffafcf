/*
 * Clears the view's swipingToDismiss flag when the animation ends; the cancel, repeat and start
 * callbacks do nothing.
 */
package docreader.ui.widget

import android.animation.Animator
import docreader.lib.convert.ui.view.ZoomImageView

class ZoomEndListener(val view: ZoomImageView) : Animator.AnimatorListener {

    override fun onAnimationCancel(anim: Animator) = Unit
    override fun onAnimationRepeat(anim: Animator) = Unit
    override fun onAnimationStart(anim: Animator) = Unit

    override fun onAnimationEnd(anim: Animator) {
        view.swipingToDismiss = false
    }

}
