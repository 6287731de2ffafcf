/*
 * A consumer whose accept method may throw any checked Exception to its caller.
 */
package app.function;

public interface ThrowingConsumer<T> {
    void accept(T t) throws Exception;
}
