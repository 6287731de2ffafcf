/*
 * Holds a Runnable and, on each execute() call, submits it to BackgroundExecutor's shared
 * executor, so the same task can run repeatedly.
 */
package app.common;

import androidx.annotation.NonNull;

public final class ExecutorTask {

    @NonNull public final Runnable task;

    public ExecutorTask(@NonNull Runnable task) {
        this.task = task;
    }

    public void execute() {
        BackgroundExecutor.executor.execute(task);
    }
}
