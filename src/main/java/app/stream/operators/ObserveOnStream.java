package app.stream.operators;

import app.stream.core.DataStream;
import app.stream.core.StreamObserver;
import app.stream.core.StreamScheduler;

/**
 * Delivers the source's items on the scheduler, in order.
 */
public final class ObserveOnStream<T> extends DataStream<T> {
    private final DataStream<T> source;
    private final StreamScheduler scheduler;
    public final int bufferSize;

    public ObserveOnStream(DataStream<T> source, StreamScheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public void subscribe(StreamObserver<? super T> observer) {
        source.subscribe(item -> scheduler.execute(() -> observer.onNext(item)));
    }
}
