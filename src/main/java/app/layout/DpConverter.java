package app.layout;

/**
 * Scales integer sizes by a fixed factor, rounding to the nearest integer.
 */
public final class DpConverter {
    public final float scalePx;

    public DpConverter(float scalePx) {
        this.scalePx = scalePx;
    }

    public final int dpToPx(int val) {
        float f = this.scalePx;
        // Adds 0.5 and truncates: 3 × 1.5 = 4.5 → 5, 10 × 1.5 = 15.0 → 15. Negative results
        // truncate toward zero.
        return (int) ((val * f) + 0.5f);
    }
}
