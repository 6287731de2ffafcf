package app.device;

import app.common.AppLogger;

public final class LoggerInitializer {

    static {
        AppLogger.forClass(LoggerInitializer.class);
    }
}
