/*
 * Foreground service that keeps an ongoing notification on the "toolbar" channel, built from a
 * collapsed and an expanded custom layout. onCreate creates the channel, goes foreground, and on
 * API 33+ watches the notification-posting app-op and registers a receiver for the notification's
 * delete intent; onStartCommand repeats the foreground step on each start. When the notification
 * is dismissed, DeleteReceiver logs an event and, if remote config allows, rebuilds it. Follow-up
 * work runs on a single-thread executor, which onDestroy shuts down after releasing the receiver
 * and app-op watcher.
 */
package docreader.lib.toolbar.service;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import app.analytics.AnalyticsManager;
import app.ads.AppInfoHelper;
import app.common.ActionRunnable;
import app.common.AppLogger;
import app.common.ExceptionReporter;
import androidx.core.content.ContextCompat;
import config.RemoteConfig;
import app.device.BaseToolbarService;
import app.toolbar.service.OpChangedListener;
import app.widget.FeatureWidgetHelper;
import app.tasks.RunnableTask;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pdf.reader.editor.office.R;

public class ToolbarService extends BaseToolbarService {
    public static final AppLogger logger = new AppLogger("ToolbarService");

    public NotificationManager notificationManager;
    public Notification notification;
    public DeleteReceiver deleteReceiver;
    /**
     * Returned by getToolbarDelegate; exposes this service instance to callers that bind to it.
     */
    public final ToolbarBinder binder = new ToolbarBinder() {
        @Override
        public final ToolbarService getToolbarService() {
            return ToolbarService.this;
        }
    };
    /**
     * Registered with AppOpsManager on API 33+ in onCreate and unregistered in onDestroy.
     */
    public final OpChangedListener opsListener = new OpChangedListener(this);
    /**
     * One thread, so the RunnableTask and ActionRunnable jobs run one at a time in the order they
     * are queued.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Stays -1 until onCreate sets it; used as the notification's "when", so rebuilt notifications
     * keep the same timestamp.
     */
    public long startTime = -1L;

    public final class DeleteReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if ("docreader.lib.toolbar.service.NOTIFICATION_DELETED".equals(intent.getAction())) {
                AnalyticsManager.getInstance().sendEvent("OTH_ToolbarDeleted", null);
                // The flag defaults to false, so without remote config a dismissal is only logged.
                if (RemoteConfig.getInstance().getBoolean("app", "RestartToolbarWhenDismiss", false)) {
                    ToolbarService.this.refreshNotification();
                }
            }
        }
    }

    public final NotificationManager getNotificationManager() {
        if (this.notificationManager == null) {
            // Looked up once and cached; "notification" is Context.NOTIFICATION_SERVICE.
            this.notificationManager = (NotificationManager) getSystemService("notification");
        }
        return this.notificationManager;
    }

    @NonNull
    @Override
    public final ToolbarBinder getToolbarDelegate() {
        return this.binder;
    }

    public final void buildNotification(RemoteViews remoteViews, RemoteViews remoteViews2) {
        Context applicationContext = getApplicationContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "toolbar");
        Intent intent = new Intent("docreader.lib.toolbar.service.NOTIFICATION_DELETED");
        // A random request code keeps successive builds from matching an existing PendingIntent
        // for the same intent; FLAG_IMMUTABLE is required for PendingIntents on recent Android
        // versions.
        PendingIntent broadcast = PendingIntent.getBroadcast(applicationContext, new Random().nextInt(), intent, PendingIntent.FLAG_IMMUTABLE);
        builder.setCustomContentView(remoteViews);
        builder.setCustomBigContentView(remoteViews2);
        builder.setDeleteIntent(broadcast);
        builder.setSmallIcon(R.drawable.keep_stat_sys_toolbar);
        // 1 is VISIBILITY_PUBLIC and 2 is PRIORITY_MAX in NotificationCompat.
        builder.setVisibility(1);
        builder.setPriority(2);
        builder.setGroup("toolbar");
        builder.setWhen(this.startTime);
        builder.setColor(ContextCompat.getColor(applicationContext, R.color.colorPrimary));
        // The delete intent above still reports the cases where an ongoing notification gets
        // dismissed.
        builder.setOngoing(true);
        builder.setSound(null);
        this.notification = builder.build();
    }

    public final void startForegroundWithNotification() {
        FeatureWidgetHelper featureWidgetHelper = FeatureWidgetHelper.getInstance(this);
        // Both layouts are recreated and stored on the shared FeatureWidgetHelper before building,
        // so the helper holds the views the current notification uses.
        featureWidgetHelper.compactViews = featureWidgetHelper.createRemoteViews(R.layout.keep_notification_toolbar_collapsed);
        FeatureWidgetHelper featureWidgetHelper2 = FeatureWidgetHelper.getInstance(this);
        featureWidgetHelper2.expandedViews = featureWidgetHelper2.createRemoteViews(R.layout.keep_notification_toolbar);
        buildNotification(featureWidgetHelper.compactViews, featureWidgetHelper2.expandedViews);
        try {
            // Failures here, such as start restrictions, are logged and reported instead of
            // crashing the service; the same id is reused on every call.
            startForeground(240807, this.notification);
            // Queued only when startForeground succeeded.
            this.executor.execute(new RunnableTask(this, 22));
        } catch (Exception e) {
            logger.error(null, e);
            ExceptionReporter.getInstance().report(e);
        }
    }

    public final void refreshNotification() {
        FeatureWidgetHelper featureWidgetHelper = FeatureWidgetHelper.getInstance(this);
        featureWidgetHelper.compactViews = featureWidgetHelper.createRemoteViews(R.layout.keep_notification_toolbar_collapsed);
        FeatureWidgetHelper featureWidgetHelper2 = FeatureWidgetHelper.getInstance(this);
        featureWidgetHelper2.expandedViews = featureWidgetHelper2.createRemoteViews(R.layout.keep_notification_toolbar);
        buildNotification(featureWidgetHelper.compactViews, featureWidgetHelper2.expandedViews);
        FeatureWidgetHelper featureWidgetHelper3 = FeatureWidgetHelper.getInstance(this);
        // Recreates either layout if it is missing before the refresh work is queued on the
        // executor.
        if (featureWidgetHelper3.compactViews == null) {
            featureWidgetHelper3.compactViews = featureWidgetHelper3.createRemoteViews(R.layout.keep_notification_toolbar_collapsed);
        }
        if (featureWidgetHelper3.expandedViews == null) {
            featureWidgetHelper3.expandedViews = featureWidgetHelper3.createRemoteViews(R.layout.keep_notification_toolbar);
        }
        ActionRunnable actionRunnable = new ActionRunnable(this, 24);
        this.executor.execute(actionRunnable);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        logger.debug("==> onCreate");
        // Set before the notification is built so its "when" equals the service's creation time.
        this.startTime = System.currentTimeMillis();
        NotificationManager notificationManager = getNotificationManager();
        // The channel is only created when the manager lookup returned a service.
        if (notificationManager != null) {
            String string = getString(R.string.keep_channel_name_toolbar);
            // Same id as the builder's channel; importance 3 is IMPORTANCE_DEFAULT, with sound and
            // vibration turned off.
            NotificationChannel notificationChannel = new NotificationChannel("toolbar", string, 3);
            notificationChannel.setSound(null, null);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Must follow channel creation, since the notification is posted to the "toolbar" channel.
        startForegroundWithNotification();
        AppOpsManager appOpsManager = (AppOpsManager) getSystemService("appops");
        try {
            // The post_notification app-op is watched only from API 33; any exception is reported
            // and startup continues.
            if (Build.VERSION.SDK_INT >= 33) {
                appOpsManager.startWatchingMode("android:post_notification", getPackageName(), this.opsListener);
            }
        } catch (Exception e) {
            logger.error(null, e);
            ExceptionReporter.getInstance().report(e);
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("docreader.lib.toolbar.service.NOTIFICATION_DELETED");
        // Below API 33 no receiver is registered, deleteReceiver stays null, and onDestroy skips
        // unregistering.
        if (Build.VERSION.SDK_INT >= 33) {
            DeleteReceiver deleteReceiver = new DeleteReceiver();
            this.deleteReceiver = deleteReceiver;
            // 2 = exported receiver flag
            registerReceiver(deleteReceiver, intentFilter, 2);
        }
        AppLogger appInfoLogger = AppInfoHelper.logger;
        // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP.
        getPackageManager().setApplicationEnabledSetting(getPackageName(), 1, 1);
    }

    @Override
    public final void onDestroy() {
        DeleteReceiver deleteReceiver = this.deleteReceiver;
        if (deleteReceiver != null) {
            unregisterReceiver(deleteReceiver);
            // Cleared after unregistering so a repeated call does not unregister the same receiver
            // twice.
            this.deleteReceiver = null;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            try {
                ((AppOpsManager) getSystemService("appops")).stopWatchingMode(this.opsListener);
            } catch (Exception ignored) {
            }
        }
        // true also removes the toolbar notification.
        stopForeground(true);
        // Already queued jobs may still finish, but no new ones are accepted.
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        startForegroundWithNotification();
        // 1 is START_STICKY, so the system may recreate the service after killing it.
        return 1;
    }
}
