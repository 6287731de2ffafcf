package math;

/**
 * Number range helpers.
 */
public final class RangeUtils {
    private RangeUtils() {
    }

    /** The value held within [min, max]. */
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
