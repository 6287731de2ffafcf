package app.stream.source;

import app.stream.core.DataStream;
import app.stream.core.StreamObserver;

/**
 * A stream of the given items, handed to each observer in order when it subscribes.
 */
public final class SourceStream<T> extends DataStream<T> {
    private final T[] items;

    private SourceStream(T[] items) {
        this.items = items;
    }

    @SafeVarargs
    public static <T> SourceStream<T> fromArray(T... items) {
        return new SourceStream<>(items);
    }

    @Override
    public void subscribe(StreamObserver<? super T> observer) {
        for (T item : items) {
            observer.onNext(item);
        }
    }
}
