package logging;

/**
 * Holds the logger used when AppLogger is initialized but no logger was built by setLevel.
 */
public final class LogCenter {

    public static volatile Logger defaultLogger;

    private LogCenter() {
    }

    public static synchronized void ensureInitialized() {
        if (defaultLogger == null) {
            defaultLogger = new Logger(new Logger.Builder());
        }
    }
}
