/*
 * Wraps a stream so its items reach observers through the given scheduler: RxJava observeOn queues
 * them and runs deliveries one after another.
 */
package app.stream.operators;

import app.stream.core.DataStream;
import app.stream.core.StreamScheduler;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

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
    public Observable<T> observable() {
        // With delayError false, an error is passed on at once, even ahead of items still queued.
        // The bufferSize sets how many items the queue prefetches.
        return source.observable().observeOn(Schedulers.from(scheduler::execute), false, bufferSize);
    }
}
