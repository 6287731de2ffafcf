package app.common;

/**
 * The app's logger under its other name: logs as AppLogger does.
 */
public class ThLogger extends AppLogger {

    public ThLogger(String prefix) {
        super(prefix);
    }

    public static ThLogger forClass(Class<?> clazz) {
        return new ThLogger(AppLogger.forClass(clazz).prefix);
    }
}
