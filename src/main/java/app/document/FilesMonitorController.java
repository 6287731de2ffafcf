/*
 * Tracks whether any activity is visible, and so decides whether a media change leads to a
 * new-file notification. start must run once when the process starts. It creates the controller,
 * builds a fresh MediaChangeHub with the controller's FileChangeListener, sets NewFileNotifier's
 * starting timestamp, and registers lifecycle callbacks that keep isForeground up to date.
 * getInstance returns whatever start stored, or else makes a bare controller with no listener.
 */
package app.document;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import app.common.ThLogger;

public final class FilesMonitorController {
    public static final ThLogger log = new ThLogger("FilesMonitorController");

    public static volatile FilesMonitorController instance;

    public final Context context;
    /**
     * Starts true, so changes that arrive before any activity has started count as foreground and
     * send no notification.
     */
    public volatile boolean isForeground = true;
    public FileChangeListener listener;

    public FilesMonitorController(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FilesMonitorController getInstance(Context context) {
        if (instance == null) {
            synchronized (FilesMonitorController.class) {
                if (instance == null) {
                    instance = new FilesMonitorController(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts the watch when the process starts: each document that comes onto storage later is
     * notified while no screen of the app is in front.
     */
    public static void start(Application app) {
        // Assigns the singleton directly instead of going through getInstance.
        FilesMonitorController controller = instance = new FilesMonitorController(app);
        controller.listener = new FileChangeListener(controller);
        // Replaces any existing hub, so the controller's listener is added to a new hub with an
        // empty list.
        MediaChangeHub.instance = new MediaChangeHub(app);
        MediaChangeHub.instance.listeners.add(controller.listener);
        // The baseline is the current time in whole seconds.
        NewFileNotifier.lastSeenAddedTime = System.currentTimeMillis() / 1000;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            // Counts activities between onStart and onStop. It goes up on each start and down on
            // each stop.
            int started;

            @Override
            public void onActivityStarted(Activity activity) {
                // Example: A starts (1), B starts (2), A stops (1) and the app is still
                // foreground; B stops (0) and the app is in the background.
                controller.isForeground = ++started > 0;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                controller.isForeground = --started > 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
