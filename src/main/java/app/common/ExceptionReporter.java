/*
 * Lazily creates one shared reporter whose report method logs a non-fatal exception locally and
 * then records it with Firebase Crashlytics.
 */
package app.common;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Reports caught exceptions that should not happen (non-fatal) to the crash reporter.
 */
public final class ExceptionReporter {

    public static final AppLogger LOG = new AppLogger("ExceptionReporter");

    private static volatile ExceptionReporter instance;

    public static ExceptionReporter getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (ExceptionReporter.class) {
                if (instance == null) {
                    instance = new ExceptionReporter();
                }
            }
        }
        return instance;
    }

    public void report(Throwable e) {
        LOG.error("Report exception", e);
        FirebaseCrashlytics.getInstance().recordException(e);
    }
}
