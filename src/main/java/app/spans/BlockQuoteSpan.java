/*
 * Draws a quote bar in the leading margin of each line a block quote covers, reserving blockMargin
 * pixels per line. The Paint and Rect are the objects SpanDefaults held when the span was built,
 * shared with other spans, so the paint is reset from the caller's paint on every draw.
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

public final class BlockQuoteSpan implements LeadingMarginSpan {
    public final Rect bounds = SpanDefaults.tempRect;
    public final Paint paint = SpanDefaults.tempPaint;
    public final MarkdownTheme style;

    public BlockQuoteSpan(@NonNull MarkdownTheme theme) {
        this.style = theme;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        MarkdownTheme theme = this.style;
        int width = theme.blockQuoteWidth;
        if (width == 0) {
            // A zero blockQuoteWidth falls back to a quarter of blockMargin, rounded: a margin of
            // 24 gives 6.
            width = (int) ((theme.blockMargin * 0.25f) + 0.5f);
        }
        Paint quotePaint = this.paint;
        quotePaint.set(paint);
        int color = ColorUtils.applyAlpha(quotePaint.getColor(), 25);
        quotePaint.setStyle(Paint.Style.FILL);
        quotePaint.setColor(color);
        int offset = dir * width;
        int left = x + offset;
        // right is x plus twice the offset; with x 0, dir 1 and width 6 the bar spans 6 to 12, and
        // with dir -1 the min and max calls put the edges back in order.
        int right = offset + left;
        this.bounds.set(Math.min(left, right), top, Math.max(left, right), bottom);
        canvas.drawRect(this.bounds, quotePaint);
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        return this.style.blockMargin;
    }
}
