package app.layout;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.Spanned;

import androidx.annotation.NonNull;

import app.spans.LayoutRef;
import app.spans.SpanConstants;

/**
 * Utilities for computing span widths and applying alpha to colors.
 */
public abstract class SpannedUtils {
    /**
     * Return the color int with a new alpha applied.
     * This does not mutate a Paint; it only computes color ints.
     */
    public static int withAlpha(int color, int i) {
        // Keeps the low 24 color bits and puts i in the top byte, e.g. withAlpha(0xFF123456, 0x80)
        // = 0x80123456. i should be 0–255.
        return (color & 16777215) | (i << 24);
    }

    /**
     * Measures spanned text:
     * - If a LayoutRef span holds a layout, returns the width of that layout.
     * - A SpanConstants span cannot be measured and fails.
     * - Otherwise falls back to the canvas width.
     */
    public static int getSpannedWidth(@NonNull Canvas canvas, @NonNull CharSequence text) {
        if (text instanceof Spanned) {
            Spanned spanned = (Spanned) text;
            LayoutRef[] runs = spanned.getSpans(
                    0, spanned.length(), LayoutRef.class);
            Layout layout;
            if (runs != null && runs.length > 0) {
                // Only the first LayoutRef span counts. If get() returns null, the marker check
                // runs next.
                layout = runs[0].layout.get();
            } else {
                layout = null;
            }
            if (layout != null) {
                return layout.getWidth();
            }

            SpanConstants[] markers = spanned.getSpans(
                    0, spanned.length(), SpanConstants.class);
            if (markers != null && markers.length > 0) {
                // Marker spans carry no layout that could be measured
                throw new NullPointerException();
            }
        }

        // Non-Spanned text, and Spanned text with neither span, always measures as the canvas
        // width.
        return canvas.getWidth();
    }
}
