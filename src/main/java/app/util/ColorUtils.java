package app.util;

/**
 * Colour helpers for the Markdown spans.
 */
public final class ColorUtils {
    /**
     * Keeps the colour's RGB and replaces its alpha with the given 0..255 value: 0xFF112233 with
     * alpha 25 gives 0x19112233.
     */
    public static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
