package app.stream.operators;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.stream.core.DataStream;
import app.stream.core.StreamObserver;

/**
 * Emits an item only when no newer item follows within the timeout.
 */
public final class DebouncedStream<T> extends DataStream<T> {
    private static final ScheduledExecutorService TIMER = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "stream-debounce");
        thread.setDaemon(true);
        return thread;
    });

    private final DataStream<T> source;
    private final long timeoutMillis;

    public DebouncedStream(DataStream<T> source, long timeoutMillis) {
        this.source = source;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void subscribe(StreamObserver<? super T> observer) {
        source.subscribe(new StreamObserver<T>() {
            private ScheduledFuture<?> pending;

            @Override
            public synchronized void onNext(T item) {
                if (pending != null) {
                    pending.cancel(false);
                }
                pending = TIMER.schedule(() -> observer.onNext(item), timeoutMillis, TimeUnit.MILLISECONDS);
            }
        });
    }
}
