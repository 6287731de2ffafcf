package app.stream.operators;

import android.os.SystemClock;

import app.stream.core.DataStream;
import app.stream.core.StreamObserver;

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
    public void subscribe(StreamObserver<? super T> observer) {
        source.subscribe(new StreamObserver<T>() {
            private long windowEnd = Long.MIN_VALUE;

            @Override
            public synchronized void onNext(T item) {
                long now = SystemClock.uptimeMillis();
                if (now >= windowEnd) {
                    windowEnd = now + windowMillis;
                    observer.onNext(item);
                }
            }
        });
    }
}
