/*
 * Holds the minimum zoom rate and the spacing placed between slides.
 */
package docreader.lib.reader.office.constant;

public final class PGConstant {
    public static final float ZOOM_MIN_RATE = 1;
    public static final int SLIDE_SPACE = 10;
}
