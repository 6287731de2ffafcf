package logging;

import android.util.Log;

import app.common.AppLogger;

/**
 * The log writer used when none is configured: writes to android.util.Log under the default tag.
 */
public final class DefaultLogWriter implements LogWriter {

    public static DefaultLogWriter instance;

    public static synchronized void init() {
        if (instance == null) {
            instance = new DefaultLogWriter();
        }
    }

    @Override
    public void write(int priority, String message) {
        Log.println(priority, AppLogger.defaultTag, message);
    }
}
