package app.stream.operators;

import java.util.concurrent.TimeUnit;

import app.stream.core.DataStream;
import io.reactivex.rxjava3.core.Observable;

/**
 * Emits the first item of each window and drops the items that follow it within the window.
 */
public final class TimedStream<T> extends DataStream<T> {
    private final DataStream<T> source;
    private final long windowMillis;

    public TimedStream(DataStream<T> source, long windowMillis) {
        this.source = source;
        this.windowMillis = windowMillis;
    }

    @Override
    public Observable<T> observable() {
        return source.observable().throttleFirst(windowMillis, TimeUnit.MILLISECONDS);
    }
}
