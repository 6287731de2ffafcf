package app.document;

import android.content.Context;

import app.common.AppLogger;

/**
 * Singleton that keeps only the application context, so an activity passed in is not retained.
 */
public final class FilesMonitorController {
    public static final AppLogger log = new AppLogger("FilesMonitorController");

    public static volatile FilesMonitorController instance;

    public final Context context;
    /**
     * Starts true, so no notifications are sent until the app is marked as being in the
     * background.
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
}
