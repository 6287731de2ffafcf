package app.core3;

import app.common.AppLogger;

public final class LogInitializer {
    static {
        AppLogger.forClass(LogInitializer.class);
    }
}
