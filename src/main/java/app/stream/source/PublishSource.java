package app.stream.source;

import java.util.concurrent.CopyOnWriteArrayList;

import app.stream.core.DataStream;
import app.stream.core.StreamObserver;

/**
 * A source whose items, given through onNext, go to every observer subscribed at that time.
 */
public final class PublishSource<T> {
    private final CopyOnWriteArrayList<StreamObserver<? super T>> observers = new CopyOnWriteArrayList<>();

    public void onNext(T item) {
        for (StreamObserver<? super T> observer : observers) {
            observer.onNext(item);
        }
    }

    /** The source as a stream; the mode (the backpressure strategy) does not change delivery. */
    public DataStream<T> toStream(int mode) {
        return new DataStream<T>() {
            @Override
            public void subscribe(StreamObserver<? super T> observer) {
                observers.add(observer);
            }
        };
    }
}
