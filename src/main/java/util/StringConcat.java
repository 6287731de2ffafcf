package util;

/**
 * Ends a string being built: appends the number and the closing character and returns the text.
 */
public final class StringConcat {
    public static String finish(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }
}
