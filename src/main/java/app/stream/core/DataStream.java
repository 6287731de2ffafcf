package app.stream.core;

import java.util.concurrent.TimeUnit;

import app.stream.operators.DebouncedStream;
import app.stream.operators.TimedStream;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Observable;

/**
 * A stream of items pushed to its observers (an RxJava Observable); the operators wrap one stream in another.
 */
public abstract class DataStream<T> {
    /** The default buffer size of the operators that hand items across threads. */
    public static final int bufferSize = Flowable.bufferSize();

    public abstract Observable<T> observable();

    public void subscribe(StreamObserver<? super T> observer) {
        observable().subscribe(observer::onNext);
    }

    /** Passes an item on only after no newer item came for the given time. */
    public final DebouncedStream<T> debounce(long timeout, TimeUnit unit) {
        return new DebouncedStream<>(this, unit.toMillis(timeout));
    }

    /** Passes the first item of each window of the given length and drops the rest. */
    public final TimedStream<T> throttle(long window, TimeUnit unit) {
        return new TimedStream<>(this, unit.toMillis(window));
    }
}
