package geometry;

/**
 * A screen size in dp.
 */
public final class DpSize {
    public float width;
    public float height;
}
