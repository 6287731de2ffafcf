/*
 * Draws its label string right-aligned in the leading margin on the first line where the span
 * starts. When the label is wider than blockMargin, the draw call records that width in
 * measuredWidth and getLeadingMargin then returns it, so later layouts widen the indent to fit.
 */
package app.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import androidx.annotation.NonNull;

import app.markdown.MarkdownTheme;

public final class TextLabelSpan implements LeadingMarginSpan {
    public int measuredWidth;
    public final Paint paint = SpanDefaults.tempPaint;
    public final String text;
    public final MarkdownTheme style;

    public TextLabelSpan(@NonNull MarkdownTheme theme, @NonNull String label) {
        this.style = theme;
        this.text = label;
    }

    @Override // android.text.style.LeadingMarginSpan
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        boolean isSpanStart = false;
        if (first) {
            if ((text instanceof Spanned) && ((Spanned) text).getSpanStart(this) == start) {
                isSpanStart = true;
            }
            if (isSpanStart) {
                Paint labelPaint = this.paint;
                labelPaint.set(paint);
                MarkdownTheme theme = this.style;
                labelPaint.setColor(labelPaint.getColor());
                int strokeWidth = theme.listItemStrokeWidth;
                if (strokeWidth != 0) {
                    labelPaint.setStrokeWidth(strokeWidth);
                }
                String label = this.text;
                int measureText = (int) (labelPaint.measureText(label) + 0.5f);
                int margin = theme.blockMargin;
                // Label width is rounded, so 12.3 gives 12; a label of 50 against a margin of 40
                // sets measuredWidth to 50 and widens the slot, while a narrower label resets it
                // to 0.
                if (measureText > margin) {
                    this.measuredWidth = measureText;
                    margin = measureText;
                } else {
                    this.measuredWidth = 0;
                }
                // For dir > 0 the text ends at x + margin, so margin 40, width 12 and x 0 draw at
                // 28; for dir < 0 it ends at x, so x 300 draws at 288.
                canvas.drawText(label, dir > 0 ? (margin * dir) + x - measureText : margin - measureText + ((dir * margin) + x), baseline, labelPaint);
            }
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public final int getLeadingMargin(boolean first) {
        // measuredWidth is only set while drawing, so a wide label takes effect on layouts after
        // its first draw.
        return Math.max(this.measuredWidth, this.style.blockMargin);
    }
}
