package app.stream.source;

import app.stream.core.DataStream;
import io.reactivex.rxjava3.core.Observable;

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
    public Observable<T> observable() {
        return Observable.fromArray(items);
    }
}
