/*
 * Supplies a StreamScheduler that runs work on the main thread.
 */
package app.stream.schedulers;

import android.os.Handler;
import android.os.Looper;

import app.stream.core.StreamScheduler;

/**
 * The main-thread scheduler.
 */
public final class SchedulerHolder {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Posts every runnable to the main looper, so it runs later even when called from the main
     * thread.
     */
    public static final StreamScheduler DEFAULT = MAIN::post;
}
