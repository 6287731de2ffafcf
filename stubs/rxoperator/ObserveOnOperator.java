// The code's name for RxJava3's ObservableObserveOn: delivers the source's values on a scheduler.
package rxoperator;

import io.reactivex.rxjava3.core.Observable;
import rx.RxScheduler;
import rx.RxSource;

/**
 * Each call builds the source's Observable, observed on the scheduler with errors not delayed.
 */
public final class ObserveOnOperator<T> extends RxSource<T> {
    private final RxSource<T> source;
    private final RxScheduler scheduler;
    private final int bufferSize;

    public ObserveOnOperator(RxSource<T> source, RxScheduler scheduler, int bufferSize) {
        this.source = source;
        this.scheduler = scheduler;
        this.bufferSize = bufferSize;
    }

    @Override
    public Observable<T> observable() {
        return source.observable().observeOn(scheduler.scheduler, false, bufferSize);
    }
}
