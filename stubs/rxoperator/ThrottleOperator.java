// The code's name for RxJava3's ObservableThrottleLatest: of a burst of values, passes the first at once and then
// the latest once per window.
package rxoperator;

import io.reactivex.rxjava3.core.Observable;
import rx.RxScheduler;
import rx.RxSource;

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
    public Observable<T> observable() {
        return source.observable().throttleLatest(WINDOW, unit, scheduler.scheduler, true);
    }
}
