/*
 * Steps an active fling: each frame it reads the scroller's new offset, moves the ZoomImageView by
 * the change since lastX/lastY, and reposts itself until the scroller finishes.
 */
package docreader.ui.widget

import docreader.lib.convert.ui.view.ZoomImageView

class FlingRunner(val view: ZoomImageView) : Runnable {

    var lastX = 0f
    var lastY = 0f

    override fun run() {
        if (view.scroller.isFinished) return

        if (view.scroller.computeScrollOffset()) {
            val newX = view.scroller.currX.toFloat()
            val newY = view.scroller.currY.toFloat()
            view.translate(newX - lastX, newY - lastY, false)
            lastX = newX
            lastY = newY
            view.postOnAnimation(this)
        }
    }

}
