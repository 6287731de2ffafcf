/*
 * Each frame divides the animated target scale by the current matrix scale, so scaleBy lands on it
 * exactly: a target of 1.75 from a scale of 1.4 scales by 1.25.
 */
package docreader.ui.widget

import android.animation.ValueAnimator
import docreader.lib.convert.ui.view.ZoomImageView

class ZoomScaleUpdater(val view: ZoomImageView, val pivotX: Float, val pivotY: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(anim: ValueAnimator) {
        val value = anim.animatedValue as Float
        view.transformMatrix.getValues(view.matrixValues)
        val originScale = view.matrixValues[0]
        view.scaleBy(value / originScale, pivotX, pivotY)
    }

}
