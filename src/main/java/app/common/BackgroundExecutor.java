package app.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared pool that runs the app's background work (file loads, document work, stores).
 */
public final class BackgroundExecutor {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    // The same pool under the name most callers use.
    public static final ExecutorService EXECUTOR = executor;

    private BackgroundExecutor() {
    }
}
