/*
 * Draws a list bullet in the leading margin on the first line of the span: a filled circle for
 * shape 0, an outlined circle for shape 1, and a filled square for any other value. Every line of
 * the span gets blockMargin pixels of indent. The Paint, RectF and Rect come from SpanDefaults and
 * are shared, so the paint is reset from the caller's paint before each draw.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.NonNull;

import app.markdown.MarkdownTheme;

public final class BulletMarkerSpan implements LeadingMarginSpan {
    public final Paint bulletPaint = SpanDefaults.tempPaint;
    public final RectF ovalBounds = SpanDefaults.tempRectF;
    public final Rect rectBounds = SpanDefaults.tempRect;
    public final int shape;
    public final MarkdownTheme style;

    public BulletMarkerSpan(@NonNull MarkdownTheme theme, int shape) {
        this.style = theme;
        this.shape = shape;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        boolean isSpanStart = false;
        if (first) {
            // Only the first line of a paragraph that is also where this span starts gets a
            // marker, so wrapped lines and later paragraphs inside the span stay blank.
            if ((text instanceof Spanned) && ((Spanned) text).getSpanStart(this) == start) {
                isSpanStart = true;
            }
            if (isSpanStart) {
                Paint markerPaint = this.bulletPaint;
                markerPaint.set(paint);
                MarkdownTheme theme = this.style;
                markerPaint.setColor(markerPaint.getColor());
                int strokeWidth = theme.listItemStrokeWidth;
                if (strokeWidth != 0) {
                    markerPaint.setStrokeWidth(strokeWidth);
                }
                int margin = theme.blockMargin;
                int save = canvas.save();
                try {
                    // Marker size is half the smaller of blockMargin and the rounded text height:
                    // margin 40, ascent -28 and descent 8 give min(40, 36) / 2 = 18.
                    int size = Math.min(margin, (int) ((markerPaint.descent() - markerPaint.ascent()) + 0.5f)) / 2;
                    // The marker is centred in the margin: with size 18 and margin 40 it starts 11
                    // px right of x for dir > 0, or at x - 29 otherwise.
                    int left = ((dir <= 0 ? x - margin : x)) + ((margin - size) / 2);
                    int right = left + size;
                    // centerY sits halfway between ascent and descent relative to the baseline: (8
                    // - 28) / 2 + 0.5 truncates to -9, so an 18 px marker spans baseline - 18 to
                    // baseline.
                    int centerY = baseline + (int) (((markerPaint.descent() + markerPaint.ascent()) / 2.0f) + 0.5f);
                    int markerTop = centerY - (size / 2);
                    int markerBottom = size + markerTop;
                    int markerShape = this.shape;
                    if (markerShape == 0 || markerShape == 1) {
                        this.ovalBounds.set(left, markerTop, right, markerBottom);
                        if (markerShape == 0) {
                            markerPaint.setStyle(Paint.Style.FILL);
                        } else {
                            markerPaint.setStyle(Paint.Style.STROKE);
                        }
                        canvas.drawOval(this.ovalBounds, markerPaint);
                    } else {
                        this.rectBounds.set(left, markerTop, right, markerBottom);
                        markerPaint.setStyle(Paint.Style.FILL);
                        canvas.drawRect(this.rectBounds, markerPaint);
                    }
                    // The return inside try still runs the finally, which restores the canvas to
                    // its saved state.
                    return;
                } finally {
                    canvas.restoreToCount(save);
                }
            }
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        return this.style.blockMargin;
    }
}
