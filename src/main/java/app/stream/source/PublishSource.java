package app.stream.source;

import app.stream.core.DataStream;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * A source whose items, given through onNext, go to every observer subscribed at that time (an RxJava PublishSubject).
 */
public final class PublishSource<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    public void onNext(T item) {
        subject.onNext(item);
    }

    /** The source as a stream; the mode (the backpressure strategy) does not change delivery. */
    public DataStream<T> toStream(int mode) {
        return new DataStream<T>() {
            @Override
            public Observable<T> observable() {
                return subject;
            }
        };
    }
}
