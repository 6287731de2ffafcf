/*
 * A one-argument function whose apply method may throw any checked Exception.
 */
package app.function;

public interface ThrowingFunction<T, R> {
    R apply(T t) throws Exception;
}
