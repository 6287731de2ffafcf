/*
 * Static holder for the Application and a Handler. post() queues a runnable on that handler, so
 * mainHandler must be set before the first call.
 */
package app.common;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Handler;

public final class MainThread {

    @SuppressLint("StaticFieldLeak")
    public static Application application;
    public static Handler mainHandler;

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
