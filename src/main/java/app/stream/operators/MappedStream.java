package app.stream.operators;

import app.function.ThrowingFunction;
import app.stream.core.DataStream;
import app.stream.core.StreamObserver;

/**
 * Passes on each item of the source as the mapper turns it; a mapper failure is rethrown unchecked.
 */
public final class MappedStream<T, R> extends DataStream<R> {
    private final DataStream<T> source;
    private final ThrowingFunction<T, R> mapper;

    public MappedStream(DataStream<T> source, ThrowingFunction<T, R> mapper) {
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public void subscribe(StreamObserver<? super R> observer) {
        source.subscribe(item -> {
            R mapped;
            try {
                mapped = mapper.apply(item);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            observer.onNext(mapped);
        });
    }
}
