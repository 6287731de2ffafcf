/*
 * Smooth scroller whose vertical snap side comes from the constructor, as one of
 * LinearSmoothScroller's SNAP_TO_ constants, and whose speed comes from the static baseSpeed
 * shared by every instance.
 */
package docreader.ui.widget;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SnapSmoothScroller extends LinearSmoothScroller
{
    public final int snapPreference;

    public SnapSmoothScroller(Context context, int snapPreference)
    {
        super(context);
        this.snapPreference = snapPreference;
    }

    @Override
    public int getVerticalSnapPreference()
    {
        return snapPreference;
    }

    public static float baseSpeed;

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics)
    {
        // Milliseconds per pixel. For example, baseSpeed 25 at 420 dpi gives about 0.06 ms per
        // pixel.
        return baseSpeed / (float) displayMetrics.densityDpi;
    }
}
