package app.screen;

import android.os.Handler;
import android.os.Looper;

/**
 * Retries a failed ad load a few times with a growing wait: 1, 2, 4, 8 and 16 seconds. A new
 * load (reset) starts the count again.
 */
public final class RetryCounter {
    public static final int MAX_RETRIES = 5;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public int retriedTimes;

    public void reset() {
        retriedTimes = 0;
        handler.removeCallbacksAndMessages(null);
    }

    public void schedule(Listener listener) {
        if (retriedTimes >= MAX_RETRIES) return;
        long delay = 1000L << retriedTimes;
        retriedTimes++;
        handler.postDelayed(listener::run, delay);
    }

    /** The retry itself. */
    public interface Listener {
        void run();
    }
}
