/*
 * A Source of T that adds an isAvailable check.
 */
package app.queue;

import source.Source;

public interface ReadableQueue<T> extends Source<T> {
    boolean isAvailable();
}
