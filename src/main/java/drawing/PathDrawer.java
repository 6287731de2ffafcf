package drawing;

import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * The state of FlashButton's light sweep: the line's path and paint, its position and step, and the
 * flags that hold it during the 2 s pause between passes.
 */
public final class PathDrawer {
    public View view;
    public Paint paint;
    public Path path;
    /**
     * How far the line moves each frame, in pixels.
     */
    public int strokeWidth;
    /**
     * The line's position along the button.
     */
    public int frameCount;
    public boolean enabled;
    /**
     * True until the first pass is scheduled, so that pass starts after the pause too.
     */
    public boolean visible = true;
    /**
     * True while the pause before the next pass runs.
     */
    public boolean invalidatePending;

    /**
     * Ends the pause and draws the next pass.
     */
    public final Runnable invalidateRunnable = () -> {
        invalidatePending = false;
        if (view != null) {
            view.invalidate();
        }
    };
}
