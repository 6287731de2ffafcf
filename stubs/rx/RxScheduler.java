// Stand-in for RxJava3's Scheduler (io.reactivex.rxjava3.core.Scheduler, not served): runs a task
// now or after a delay on its thread.
package rx;

import java.util.concurrent.TimeUnit;

public abstract class RxScheduler {
    public abstract void schedule(Runnable task, long delay, TimeUnit unit);
}
