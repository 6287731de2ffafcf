package app.device;

/**
 * Form values for the store server: a value goes as it is; a missing value goes empty, since the
 * form takes no null.
 */
public final class StringEncoder {
    public static String encode(String value) {
        return value == null ? "" : value;
    }
}
