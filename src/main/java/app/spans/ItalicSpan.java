/*
 * Slants text with a -0.25 skew in both the draw and the measure paint, so glyphs lean right as a
 * synthetic italic and widths stay consistent.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ItalicSpan extends MetricAffectingSpan {
    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25f);
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        textPaint.setTextSkewX(-0.25f);
    }
}
