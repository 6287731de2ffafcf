package app.util;

import java.io.File;

public final class ReaderHelper {

    /** Opening bracket char for the given kind. */
    public static char openBracket(int kind) {
        // Kinds 1 and 3 both give a brace, and 2 and 4 both give a square bracket; throw null
        // makes any other kind fail with NullPointerException.
        switch (kind) {
            case 1: return '{';
            case 2: return '[';
            case 3: return '{';
            case 4: return '[';
            default: throw null;
        }
    }

    /** Closing bracket char for the given kind. */
    public static char closeBracket(int kind) {
        // Must stay paired with openBracket for every kind.
        switch (kind) {
            case 1: return '}';
            case 2: return ']';
            case 3: return '}';
            case 4: return ']';
            default: throw null;
        }
    }

    /** Tag suffix for the given kind. */
    public static String suffixFor(int kind) {
        // Only kinds 1 to 6 are valid.
        switch (kind) {
            case 1: return "_fstec";
            case 2: return "_fsntc";
            case 3: return "_tsns";
            case 4: return "_fr_tot";
            case 5: return "_fr_slo";
            case 6: return "_fr_fzn";
            default: throw null;
        }
    }

    /** Display name for the given kind. */
    public static String typeName(int kind) {
        // Only kinds 1 and 2 have names.
        switch (kind) {
            case 1: return "BASE";
            case 2: return "REALTIME";
            default: throw null;
        }
    }
    /** Maps a raw value to an index. */
    public static int mapIndex(int value, int min, int count, int offset) {
        // With value -5, min 0 and count 4 this adds -1 to offset, not -2; a count of 0 throws
        // ArithmeticException.
        return (value - min) / count + offset;   // truncation, not floor
    }
    public static String concatLong(String prefix, long interval) {
        return prefix + interval;
    }
    public static String concatFile(String prefix, File f) {
        return prefix + f;
    }
    public static StringBuilder buildPair(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }
    public static void init() {
        // Do nothing
    }
    public static void appendAll(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }
    public static void prepare() { }
    /** Name of a layout state; "null" for any other value. */
    public static String getStateName(int state) {
        if (state == 1) return "Measuring";
        if (state == 2) return "LayingOut";
        if (state == 3) return "Idle";
        // Returns the text "null", never a null reference.
        return "null";
    }

}
