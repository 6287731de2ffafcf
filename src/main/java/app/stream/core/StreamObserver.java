package app.stream.core;

/**
 * Receives the items of a DataStream.
 */
public interface StreamObserver<T> {
    void onNext(T item);
}
