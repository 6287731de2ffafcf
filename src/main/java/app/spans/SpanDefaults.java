package app.spans;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Scratch objects the spans share while drawing on the main thread; each span resets them before
 * use.
 */
public final class SpanDefaults {
    public static final Rect tempRect = new Rect();
    public static final RectF tempRectF = new RectF();
    public static final Paint tempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
}
