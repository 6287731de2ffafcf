package app.util;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import java.io.Closeable;
import java.io.IOException;

/**
 * Small shared helpers.
 */
public final class AppConfig {
    /** Logs a failed request to install the document scanner's module (ScanToPdfMainActivity). */
    public static final OnFailureListener failureListener = e -> Log.w("AppConfig", "module install request failed", e);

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
