/*
 * The basic queue contract: offer, poll, an emptiness check and clear; poll may throw.
 */
package app.queue;

public interface Queue<T> {
    boolean offer(T t);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
