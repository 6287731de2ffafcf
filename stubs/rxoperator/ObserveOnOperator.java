// Stand-in for RxJava3's ObservableObserveOn (not served): delivers the source's values on a
// scheduler.
package rxoperator;

import rx.RxScheduler;
import rx.RxSource;
import rxobserver.ConsumerObserver;

import java.util.concurrent.TimeUnit;

public final class ObserveOnOperator<T> extends RxSource<T> {
    private final RxSource<T> source;
    private final RxScheduler scheduler;

    public ObserveOnOperator(RxSource<T> source, RxScheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(ConsumerObserver<? super T> observer) {
        source.subscribe(new ConsumerObserver<T>(value -> scheduler.schedule(() -> observer.onNext(value), 0, TimeUnit.MILLISECONDS)));
    }
}
