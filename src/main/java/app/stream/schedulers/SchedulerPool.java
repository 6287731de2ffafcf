package app.stream.schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.stream.core.StreamScheduler;

/**
 * The background scheduler: one worker thread, so deliveries keep their order.
 */
public final class SchedulerPool {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "stream-background");
        thread.setDaemon(true);
        return thread;
    });

    public static final StreamScheduler background = EXECUTOR::execute;
}
