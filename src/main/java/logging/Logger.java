package logging;

import android.util.Log;

import app.common.AppLogger;

/**
 * The backing logger AppLogger writes through once initialized: drops lines below its level and
 * hands the rest to its writer, or to android.util.Log under the default tag.
 */
public final class Logger implements LogWriter {

    public static final class Builder {
        public int logLevel = Log.VERBOSE;
        public LogWriter logWriter;
    }

    public final int logLevel;
    public final LogWriter logWriter;

    public Logger(Builder builder) {
        this.logLevel = builder.logLevel;
        this.logWriter = builder.logWriter;
    }

    public void log(int priority, String message) {
        if (priority < logLevel) {
            return;
        }
        if (logWriter != null) {
            logWriter.write(priority, message);
        } else {
            Log.println(priority, AppLogger.defaultTag, String.valueOf(message));
        }
    }

    @Override
    public void write(int priority, String message) {
        log(priority, message);
    }

    public void logThrowable(int priority, Throwable tr) {
        log(priority, Log.getStackTraceString(tr));
    }

    public void logWithThrowable(int priority, String message, Throwable tr) {
        log(priority, message + '\n' + Log.getStackTraceString(tr));
    }
}
