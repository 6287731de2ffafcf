// The code's name for an RxJava3 Observable: something an observer can subscribe to; hands on to RxJava.
package rx;

import io.reactivex.rxjava3.core.Observable;
import rxobserver.ConsumerObserver;

public abstract class RxSource<T> {
    public abstract Observable<T> observable();

    public void subscribe(ConsumerObserver<? super T> observer) {
        observable().subscribe(observer);
    }
}
