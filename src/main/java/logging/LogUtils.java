package logging;

import app.common.AppLogger;

/**
 * Debug-logs a message followed by a value.
 */
public final class LogUtils {

    private LogUtils() {
    }

    public static void logConcat(String message, String value, AppLogger logger) {
        logger.debug(message + value);
    }
}
