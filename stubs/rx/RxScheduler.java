// The code's name for an RxJava3 Scheduler; holds the RxJava scheduler it stands for.
package rx;

import io.reactivex.rxjava3.core.Scheduler;

public final class RxScheduler {
    public final Scheduler scheduler;

    public RxScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }
}
