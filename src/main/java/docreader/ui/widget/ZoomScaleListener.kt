/*
 * Applies each pinch step to a ZoomImageView, records lastScale, and animates back to scale 1 when
 * a pinch ends below it.
 */
package docreader.ui.widget

import android.view.ScaleGestureDetector
import docreader.lib.convert.ui.view.ZoomImageView

class ZoomScaleListener(val view: ZoomImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        if (detector.scaleFactor.isNaN() || detector.scaleFactor.isInfinite()) return false
        view.transformMatrix.getValues(view.matrixValues)
        // NaN and infinite factors are skipped. Enlarging stops only once the scale is above 3, so
        // a step that starts at 2.9 can overshoot; shrinking steps still go through.
        if (view.matrixValues[0] > 3f && detector.scaleFactor > 1f) return false
        view.transformMatrix.getValues(view.matrixValues)
        view.lastScale = view.matrixValues[0]
        view.scaleBy(detector.scaleFactor, detector.focusX, detector.focusY)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        super.onScaleEnd(detector)
        view.transformMatrix.getValues(view.matrixValues)
        view.lastScale = view.matrixValues[0]
        view.transformMatrix.getValues(view.matrixValues)
        if (view.matrixValues[0] < 1) {
            view.animateZoomTo(1f, detector.focusX, detector.focusY)
        }
    }

}
