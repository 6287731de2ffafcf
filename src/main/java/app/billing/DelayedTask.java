/*
 * Holds a task with a fixed one-second delay, a Handler bound to the constructing thread's looper,
 * and a pending flag that starts false.
 */
package app.billing;

import android.os.Handler;

import app.common.ActionRunnable;

public final class DelayedTask {
    public final long delayMillis;
    public final Runnable task;
    public final Handler handler = new Handler();
    public boolean connectPending = false;

    public DelayedTask(ActionRunnable actionRunnable) {
        this.task = actionRunnable;
        this.delayMillis = 1000L;
    }
}
