/*
 * Draws a horizontal rule across a line for a thematic break, from x to the canvas edge in the
 * text direction, and takes no leading margin. The shared SpanDefaults paint is reset from the
 * caller's paint before use.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.NonNull;

import app.markdown.MarkdownTheme;
import app.util.ColorUtils;
import app.util.ReaderHelper;

public final class LineSpan implements LeadingMarginSpan {
    public final Rect bounds = SpanDefaults.tempRect;
    public final Paint paint = SpanDefaults.tempPaint;
    public final MarkdownTheme style;

    public LineSpan(@NonNull MarkdownTheme theme) {
        this.style = theme;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        int middle = ReaderHelper.mapIndex(bottom, top, 2, top);
        Paint linePaint = this.paint;
        linePaint.set(paint);
        MarkdownTheme theme = this.style;
        linePaint.setColor(ColorUtils.applyAlpha(linePaint.getColor(), 25));
        linePaint.setStyle(Paint.Style.FILL);
        int height = theme.thematicBreakHeight;
        // A negative thematicBreakHeight keeps the caller paint's stroke width; zero or more
        // replaces it.
        if (height >= 0) {
            linePaint.setStrokeWidth(height);
        }
        // Half the thickness is rounded twice: stroke 3 rounds to 3, halves to 1.5 and rounds to
        // 2, giving a rect 4 px tall around middle.
        int halfHeight = (int) ((((int) (linePaint.getStrokeWidth() + 0.5f)) / 2.0f) + 0.5f);
        int left;
        int right;
        // For dir > 0 the rule runs from x to the canvas width; otherwise it runs from one canvas
        // width left of x up to x.
        if (dir > 0) {
            left = x;
            right = canvas.getWidth();
        } else {
            left = x - canvas.getWidth();
            right = x;
        }
        this.bounds.set(left, middle - halfHeight, right, middle + halfHeight);
        canvas.drawRect(this.bounds, linePaint);
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        return 0;
    }
}
