// Stand-in for RxJava3's Schedulers.computation() and its timer (not served).
package rxschedulers;

import rx.RxScheduler;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class SchedulerPool {
    public static final RxScheduler worker = of(Executors.newSingleThreadScheduledExecutor());
    public static final RxScheduler timer = of(Executors.newSingleThreadScheduledExecutor());

    private static RxScheduler of(ScheduledExecutorService executor) {
        return new RxScheduler() {
            @Override
            public void schedule(Runnable task, long delay, TimeUnit unit) {
                executor.schedule(task, delay, unit);
            }
        };
    }
}
