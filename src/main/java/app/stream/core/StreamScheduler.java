package app.stream.core;

/**
 * Runs stream deliveries on a thread of its choosing.
 */
public interface StreamScheduler {
    void execute(Runnable runnable);
}
