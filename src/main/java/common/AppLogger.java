package common;

/**
 * The app's logger under its other package: logs as app.common.AppLogger does.
 */
public class AppLogger extends app.common.ThLogger {

    public AppLogger(String prefix) {
        super(prefix);
    }

    public static AppLogger forClass(Class<?> clazz) {
        return new AppLogger(app.common.AppLogger.forClass(clazz).prefix);
    }
}
