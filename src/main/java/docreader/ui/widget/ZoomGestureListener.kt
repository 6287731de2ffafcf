/*
 * Turns taps, drags and flings on a ZoomImageView into zoom, pan and swipe-to-dismiss changes
 * through the view's shared transform matrix, scroller and displayRect. onDown opens each gesture:
 * it stops any fling and zoom animation and refreshes displayRect, which onFling and onScroll then
 * use as the image bounds.
 */
package docreader.ui.widget

import android.view.GestureDetector
import android.view.MotionEvent
import docreader.lib.convert.ui.view.ZoomImageView
import kotlin.math.abs

class ZoomGestureListener(val view: ZoomImageView) : GestureDetector.SimpleOnGestureListener() {

    override fun onDoubleTap(event: MotionEvent): Boolean {
        view.transformMatrix.getValues(view.matrixValues)
        view.lastScale = view.matrixValues[0]
        view.transformMatrix.getValues(view.matrixValues)
        // Double tap toggles the zoom: at exactly scale 1 it animates to 1.75 around the tap
        // point, and at any other scale back to 1.
        return view.animateZoomTo(if (view.matrixValues[0] == 1f) 1.75f else 1f, event.x, event.y).let { true }
    }

    override fun onDown(event: MotionEvent): Boolean {
        view.removeCallbacks(view.flingRunnable)
        view.scroller.forceFinished(true)
        val imageRect = ZoomImageView.computeDisplayRect(view)
        if (imageRect != null) view.displayRect.set(imageRect)
        view.zoomAnimator?.removeAllUpdateListeners()
        view.zoomAnimator?.cancel()
        return true
    }

    override fun onFling(event: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // We can only pan if we're zoomed in
        if (view.currentZoom <= 1.0f) return false
        // Before flinging, lets figure out the furthest we could possibly fling
        val overflowX = view.displayRect.width() - view.viewWidth
        val overflowY = view.displayRect.height() - view.viewHeight
        // The scroller counts positive offsets, so the image's negative left and top become the
        // start position and the velocities are negated. Seeding lastX/lastY to that start makes
        // the first FlingRunner delta zero. A 2000px-wide image in a 1000px view can fling x from
        // 0 to 1000.
        view.flingRunnable.lastX = -view.displayRect.left
        view.flingRunnable.lastY = -view.displayRect.top
        view.scroller.fling((-view.displayRect.left).toInt(), (-view.displayRect.top).toInt(), -velocityX.toInt(), -velocityY.toInt(), 0, overflowX.toInt(), 0, overflowY.toInt())
        view.postOnAnimation(view.flingRunnable)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (view.scaleDetector.isInProgress) return false
        val absDistanceX = abs(distanceX)
        val absDistanceY = abs(distanceY)
        view.transformMatrix.getValues(view.matrixValues)
        if (view.matrixValues[0] <= 1f) {
            // Dismiss progress is the vertical offset over a third of the view height: a 200px
            // offset in a 1200px view reports 0.5.
            if (view.swipeToDismissEnabled && absDistanceY > absDistanceX) {
                view.swipingToDismiss = true
                view.translate(0f, distanceY, false)
                val dismissProgressListener = view.dismissProgressListener
                view.transformMatrix.getValues(view.matrixValues)
                // Index 5 of the matrix values is the vertical translation
                dismissProgressListener.invoke(abs(view.matrixValues[5]) / (view.viewHeight / 3f))
            }
        } else {
            view.translate(distanceX, distanceY, false)
        }
        view.transformMatrix.getValues(view.matrixValues)
        // Parent interception is blocked while zoomed in or swiping to dismiss. If paging is
        // allowed and the drag pushes against an edge the image already touches, it is released so
        // the parent can page.
        var disallow = view.matrixValues[0] > 1f
        if (!view.disallowPagingWhenZoomed) {
            if (view.swipingToDismiss) {
                disallow = true
            } else {
                val rect = view.displayRect
                if (absDistanceX > absDistanceY) {
                    if ((distanceX > 0 && rect.right == view.viewWidth) || (distanceX < 0 && rect.left == 0f)) {
                        disallow = false
                    }
                } else {
                    if ((distanceY > 0 && rect.bottom == view.viewHeight) || (distanceY < 0 && rect.top == 0f)) {
                        disallow = false
                    }
                }
            }
        }
        view.parent?.requestDisallowInterceptTouchEvent(disallow)
        return absDistanceX > view.touchSlop || absDistanceY > view.touchSlop
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        view.clickListener?.onClick(view)
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        view.longClickListener?.onLongClick(view)
    }

}
