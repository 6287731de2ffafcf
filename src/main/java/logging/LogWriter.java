package logging;

/**
 * Where log lines go when AppLogger.useLogWriter is set.
 */
public interface LogWriter {

    void write(int priority, String message);
}
