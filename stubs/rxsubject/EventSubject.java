// The code's name for RxJava3's PublishSubject: hands each emitted value to its subscribers.
package rxsubject;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;
import rx.RxSource;

public final class EventSubject<T> extends RxSource<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    @Override
    public Observable<T> observable() {
        return subject;
    }

    public void emit(T value) {
        subject.onNext(value);
    }
}
