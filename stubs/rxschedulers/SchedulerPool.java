// The code's names for RxJava3's Schedulers.computation() and its timer.
package rxschedulers;

import io.reactivex.rxjava3.schedulers.Schedulers;
import rx.RxScheduler;

public final class SchedulerPool {
    public static final RxScheduler worker = new RxScheduler(Schedulers.computation());
    public static final RxScheduler timer = new RxScheduler(Schedulers.computation());
}
