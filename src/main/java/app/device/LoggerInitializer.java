/*
 * Loading this class runs a static block that creates a logger for it.
 */
package app.device;

import app.common.ThLogger;

public final class LoggerInitializer {

    static {
        ThLogger.forClass(LoggerInitializer.class);
    }
}
