package app.stream.operators;

import app.function.ThrowingFunction;
import app.stream.core.DataStream;
import io.reactivex.rxjava3.core.Observable;

/**
 * Passes on each item of the source as the mapper turns it.
 */
public final class MappedStream<T, R> extends DataStream<R> {
    private final DataStream<T> source;
    private final ThrowingFunction<T, R> mapper;

    public MappedStream(DataStream<T> source, ThrowingFunction<T, R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public Observable<R> observable() {
        return source.observable().map(mapper::apply);
    }
}
