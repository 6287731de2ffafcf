// Stand-in for RxJava3's ObservableThrottleLatest (not served): of a burst of values, passes the
// first at once and then the latest once per window.
package rxoperator;

import rx.RxScheduler;
import rx.RxSource;
import rxobserver.ConsumerObserver;

import java.util.concurrent.TimeUnit;

public final class ThrottleOperator<T> extends RxSource<T> {
    /**
     * The window, in the given unit.
     */
    public static final long WINDOW = 300;

    private final RxSource<T> source;
    private final TimeUnit unit;
    private final RxScheduler scheduler;

    public ThrottleOperator(RxSource<T> source, TimeUnit unit, RxScheduler scheduler) {
        this.source = source;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribe(ConsumerObserver<? super T> observer) {
        source.subscribe(new ConsumerObserver<T>(new java.util.function.Consumer<T>() {
            private boolean waiting;
            private T latest;
            private boolean hasLatest;

            @Override
            public synchronized void accept(T value) {
                if (waiting) {
                    latest = value;
                    hasLatest = true;
                    return;
                }
                waiting = true;
                observer.onNext(value);
                scheduler.schedule(this::windowEnd, WINDOW, unit);
            }

            private void windowEnd() {
                T value;
                synchronized (this) {
                    if (!hasLatest) {
                        waiting = false;
                        return;
                    }
                    value = latest;
                    latest = null;
                    hasLatest = false;
                }
                observer.onNext(value);
                scheduler.schedule(this::windowEnd, WINDOW, unit);
            }
        }));
    }
}
