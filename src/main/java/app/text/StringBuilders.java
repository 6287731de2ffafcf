package app.text;

/**
 * Starts a StringBuilder with the given parts, so callers can go on appending.
 */
public final class StringBuilders {
    public static StringBuilder of(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }
}
