/*
 * Four static helpers that each join the message and the value with no separator and send the
 * result to the given logger's debug output. They behave the same, so any of them can be used.
 */
package app.logging;

import app.common.AppLogger;

/**
 * Debug-logs a message followed by a value.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(String message, String value, AppLogger logger) {
        logger.debug(message + value);
    }

    public static void logWithValue(String message, String value, AppLogger logger) {
        logger.debug(message + value);
    }

    public static void logValue(String message, String value, AppLogger logger) {
        logger.debug(message + value);
    }

    public static void debugConcat(String message, String value, AppLogger logger) {
        logger.debug(message + value);
    }
}
