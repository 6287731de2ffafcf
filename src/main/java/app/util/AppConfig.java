package app.util;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

import config.RemoteConfig;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;

/**
 * Small shared helpers.
 */
public final class AppConfig {
    /** Logs a failed request to install the document scanner's module (ScanToPdfMainActivity). */
    public static final OnFailureListener failureListener = e -> Log.w("AppConfig", "module install request failed", e);

    /** The config the app's track handler works under (AppInitializer): the remote config. */
    public static Object getConfig() {
        return RemoteConfig.getInstance();
    }

    /**
     * The Facebook event ids by analytics event (AppInitializer hands them to the Facebook track
     * handler). No remote-config key names them, so none is mapped and the handler sends no event.
     */
    public static HashMap<String, Object> getParams() {
        return new HashMap<>();
    }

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
