/*
 * Volatile flag set from one thread and polled by ImageExtractor's extraction loop.
 */
package app.privilio;

public final class CancelFlag {
    public volatile boolean cancelled = false;
}
