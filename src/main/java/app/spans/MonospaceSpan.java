/*
 * Renders inline code in the monospace typeface at 87 percent of the current text size, so 20 px
 * text becomes 17.4 px. Measuring applies the same typeface and size; only drawing also sets a
 * background colour from ColorUtils.applyAlpha with 25.
 */
package app.spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import androidx.annotation.NonNull;

import app.markdown.MarkdownTheme;
import app.util.ColorUtils;

public final class MonospaceSpan extends MetricAffectingSpan {
    public final MarkdownTheme style;

    public MonospaceSpan(@NonNull MarkdownTheme theme) {
        this.style = theme;
    }

    @Override // android.text.style.CharacterStyle
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(textPaint.getTextSize() * 0.87f);
        textPaint.bgColor = ColorUtils.applyAlpha(textPaint.getColor(), 25);
    }

    @Override // android.text.style.MetricAffectingSpan
    public final void updateMeasureState(@NonNull TextPaint textPaint) {
        textPaint.setTypeface(Typeface.MONOSPACE);
        textPaint.setTextSize(textPaint.getTextSize() * 0.87f);
    }
}
