// Stand-in for RxJava3's PublishSubject (not served): hands each emitted value to its
// subscribers.
package rxsubject;

import rx.RxSource;
import rxobserver.ConsumerObserver;

import java.util.concurrent.CopyOnWriteArrayList;

public final class EventSubject<T> extends RxSource<T> {
    private final CopyOnWriteArrayList<ConsumerObserver<? super T>> observers = new CopyOnWriteArrayList<>();

    @Override
    public void subscribe(ConsumerObserver<? super T> observer) {
        observers.add(observer);
    }

    public void emit(T value) {
        for (ConsumerObserver<? super T> observer : observers) {
            observer.onNext(value);
        }
    }
}
