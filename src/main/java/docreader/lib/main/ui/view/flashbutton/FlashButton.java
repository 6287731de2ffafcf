/*
 * Draws a translucent diagonal stroke that sweeps left to right across the button, then pauses for
 * two seconds before the next sweep. All animation state lives in the PathDrawer held in
 * flashState. onDraw advances its frameCount and schedules the next frame, and setFlashEnabled
 * switches the sweep on or off. onDetachedFromWindow cancels a pending pause so that drawing is
 * not left blocked after the button is attached again.
 */
package docreader.lib.main.ui.view.flashbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import drawing.PathDrawer;

public class FlashButton extends AppCompatButton {

    /**
     * Holds the paint, path, frame position and the enabled, visible and invalidatePending flags
     * that onDraw reads and updates on every frame.
     */
    public final PathDrawer flashState = new PathDrawer();

    public FlashButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        flashState.view = this;
        // Flag 1 turns on anti-aliasing. The 50 px stroke is the thickness of the sweep, and
        // colour -1 is opaque white until setFlashColor changes it.
        flashState.paint = new Paint(1);
        flashState.paint.setStyle(Paint.Style.STROKE);
        flashState.paint.setColor(-1);
        flashState.paint.setStrokeWidth(50.0f);
        flashState.path = new Path();
        // The step per frame is two density-independent pixels, rounded and never less than 1, so
        // the sweep always moves forward; for example, density 2.75 gives 5.5, which rounds to 6
        // px.
        int round = Math.round(context.getResources().getDisplayMetrics().density * 2.0f);
        flashState.strokeWidth = round != 0 ? round : 1;
    }

    public int getFlashColor() {
        return flashState.paint.getColor();
    }

    @Override
    public final void onDetachedFromWindow() {
        PathDrawer flashState = this.flashState;
        View view = flashState.view;
        if (view != null) {
            view.removeCallbacks(flashState.invalidateRunnable);
            flashState.invalidatePending = false;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PathDrawer flashState = this.flashState;
        // Nothing is drawn while the view is disabled, while the flash is switched off, or while a
        // two-second pause is pending.
        if (flashState.view.isEnabled() && flashState.enabled && !flashState.invalidatePending) {
            int measuredWidth = flashState.view.getWidth();
            int measuredHeight = flashState.view.getHeight();
            if (flashState.visible) {
                flashState.visible = false;
                // Starts one height left of the origin, so the diagonal, which spans one height
                // horizontally, enters from off-screen.
                flashState.frameCount = -measuredHeight;
                flashState.invalidatePending = true;
                flashState.view.postDelayed(flashState.invalidateRunnable, 2000L);
                return;
            }
            flashState.path.reset();
            // The line runs from bottom-left to top-right and overshoots each edge by 25 px, so
            // the thick stroke also covers the corners.
            flashState.path.moveTo(flashState.frameCount - 25, measuredHeight + 25);
            flashState.path.lineTo(flashState.frameCount + measuredHeight + 25, -25.0f);
            flashState.path.close();
            double height = measuredHeight;
            // Position at which the sweep is most opaque; alpha ramps up before it and down after it
            double peak = ((measuredHeight * 2) + measuredWidth) * 0.3d - height;
            double position = flashState.frameCount;
            // Alpha climbs from 0.1 at the start to 0.3 at the peak and then falls. For example,
            // width 200 and height 50 give a peak of 40, so frameCount -50 yields alpha 0.1 (25 of
            // 255) and frameCount 40 yields 0.3 (76).
            double alpha = position < peak
                    ? (flashState.frameCount + measuredHeight) / (peak + height) * 0.19999999999999998 + 0.1
                    : 0.3 - (position - peak) / (measuredWidth - peak + height) * 0.19999999999999998;
            flashState.paint.setAlpha((int) (alpha * 255.0d));
            canvas.drawPath(flashState.path, flashState.paint);
            flashState.frameCount += flashState.strokeWidth;
            // Once the stroke has passed the right edge, the position is reset and the next sweep
            // waits two seconds; otherwise postInvalidate requests the next frame straight away.
            if (flashState.frameCount >= measuredWidth + measuredHeight + 25) {
                flashState.frameCount = -measuredHeight;
                flashState.invalidatePending = true;
                flashState.view.postDelayed(flashState.invalidateRunnable, 2000L);
                return;
            }
            flashState.view.postInvalidate();
        }
    }

    public void setFlashColor(int i) {
        flashState.paint.setColor(i);
    }

    public void setFlashEnabled(boolean z) {
        PathDrawer flashState = this.flashState;
        flashState.enabled = z;
        if (flashState.view != null) {
            flashState.view.invalidate();
        }
    }
}
