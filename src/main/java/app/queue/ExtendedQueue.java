/*
 * A Queue subtype that declares no members of its own.
 */
package app.queue;

public interface ExtendedQueue<T> extends Queue<T> {
}
