package app.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small shared helpers.
 */
public final class AppConfig {
    /** Closes the stream, ignoring a null stream and any error while closing. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
