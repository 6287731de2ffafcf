package cq;

/**
 * maintains the range seek bar state
 */
public final class RangeSeekBarState {
    /**
     * the position value
     */
    public float value;
    /**
     * for display text
     */
    public String indicatorText;
    /**
     * the position reach min
     */
    public boolean minReached;
    /**
     * the position reach max
     */
    public boolean maxReached;

    @Override
    public final String toString() {
        // Debug text only; value is left out, only the display text and end flags.
        return "indicatorText: " + indicatorText + " ,isMin: " + minReached + " ,isMax: " + maxReached;
    }
}
