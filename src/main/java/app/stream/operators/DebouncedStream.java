package app.stream.operators;

import java.util.concurrent.TimeUnit;

import app.stream.core.DataStream;
import io.reactivex.rxjava3.core.Observable;

/**
 * Emits an item only when no newer item follows within the timeout.
 */
public final class DebouncedStream<T> extends DataStream<T> {
    private final DataStream<T> source;
    private final long timeoutMillis;

    public DebouncedStream(DataStream<T> source, long timeoutMillis) {
        this.source = source;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public Observable<T> observable() {
        return source.observable().debounce(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
