package logging;

import android.util.Log;

/**
 * Log helpers of the transport runtime: tags are prefixed with "TRuntime.".
 */
public final class Logs {

    private Logs() {
    }

    public static String tag(String tag) {
        return "TRuntime." + tag;
    }

    public static void debug(String tag, String format, Object arg) {
        String t = tag(tag);
        if (Log.isLoggable(t, Log.DEBUG)) {
            Log.d(t, String.format(format, arg));
        }
    }

    public static void error(String tag, String message, Throwable tr) {
        String t = tag(tag);
        if (Log.isLoggable(t, Log.ERROR)) {
            Log.e(t, message, tr);
        }
    }
}
