package util;

/**
 * String helpers left by the compiler's string concatenation.
 */
public final class ImportsManager {

    private ImportsManager() {
    }

    // Appends the three parts to the builder and returns the whole text.
    public static String appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        return sb.toString();
    }
}
