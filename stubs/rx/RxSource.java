// Stand-in for RxJava3's Observable (not served): something an observer can subscribe to.
package rx;

import rxobserver.ConsumerObserver;

public abstract class RxSource<T> {
    public abstract void subscribe(ConsumerObserver<? super T> observer);
}
