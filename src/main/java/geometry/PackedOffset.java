package geometry;

/** An offset packed in a long: the x float's bits in the high 32 bits, the y float's in the low 32. */
public final class PackedOffset {
    public static float x(long packed) {
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static float y(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
