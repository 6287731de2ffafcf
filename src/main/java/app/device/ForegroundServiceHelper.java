package app.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import app.common.AppLogger;

/**
 * Starts a service, in the foreground when asked, then binds to it once so the caller learns
 * whether the service is really up.
 */
public final class ForegroundServiceHelper {
    public static final AppLogger log = new AppLogger("ForegroundServiceHelper");
    private static volatile ForegroundServiceHelper instance;

    public final Context context;

    private ForegroundServiceHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static ForegroundServiceHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ForegroundServiceHelper.class) {
                if (instance == null) {
                    instance = new ForegroundServiceHelper(context);
                }
            }
        }
        return instance;
    }

    /** Told whether the service started and could be bound. */
    public interface ForegroundCallback {
        void onResult(boolean success);
    }

    /**
     * Starts the service of the intent (with startForegroundService when startForeground is set),
     * then binds to it; the callback gets the outcome.
     */
    public void startService(Intent intent, boolean startForeground, ForegroundCallback callback) {
        ForegroundStartTask task = new ForegroundStartTask(intent, callback, this, startForeground);
        try {
            if (startForeground && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            log.error("Fail to start service", e);
            task.onStartFailed();
            return;
        }
        task.onStartSucceeded();
    }

    /** Starts the service of the intent in the foreground; false when the system refuses. */
    public static boolean startForegroundService(Context context, Intent intent) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
            return true;
        } catch (Exception e) {
            log.error("Fail to start foreground service", e);
            return false;
        }
    }

    /**
     * Binds to the started service once and reports whether it connected, then unbinds.
     */
    public static final class ServiceConnector implements ServiceConnection {
        public final Context context;
        public final Intent intent;
        public final boolean startForeground;
        public final StartCallback callback;

        public ServiceConnector(Context context, Intent intent, boolean startForeground, StartCallback callback) {
            this.context = context;
            this.intent = intent;
            this.startForeground = startForeground;
            this.callback = callback;
        }

        public interface StartCallback {
            void onStartFailed();

            void onStartSucceeded();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            callback.onStartSucceeded();
            context.unbindService(this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onNullBinding(ComponentName name) {
            callback.onStartFailed();
            context.unbindService(this);
        }
    }
}
