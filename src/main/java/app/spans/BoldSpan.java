/*
 * Turns on fake bold in both the draw and the measure paint, so measured widths match what is
 * drawn.
 */
package app.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class BoldSpan extends MetricAffectingSpan {
    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(TextPaint textPaint) {
        textPaint.setFakeBoldText(true);
    }
}
