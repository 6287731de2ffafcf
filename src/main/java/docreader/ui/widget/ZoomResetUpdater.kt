/*
 * Each frame moves the view's translation in a straight line from (0, fromY) to zero. With a
 * dismissThreshold, it reports 1 minus the fraction once that value falls below the threshold: a
 * fraction of 0.7 reports 0.3 when the threshold is 0.5.
 */
package docreader.ui.widget

import android.animation.ValueAnimator
import docreader.lib.convert.ui.view.ZoomImageView

class ZoomResetUpdater(
        val fromY: Float,
        val view: ZoomImageView,
        val dismissThreshold: Float?
) : ValueAnimator.AnimatorUpdateListener {

    val fromX = 0f
    val toX = 0f
    val toY = 0f

    override fun onAnimationUpdate(anim: ValueAnimator) {
        val x = fromX - (fromX - toX) * anim.animatedFraction
        val y = fromY - (fromY - toY) * anim.animatedFraction
        view.translate(x, y, true)
        if (dismissThreshold != null) {
            val progress = 1 - anim.animatedFraction
            if (progress < dismissThreshold.toFloat()) view.dismissProgressCallback.invoke(progress)
        }
    }

}
