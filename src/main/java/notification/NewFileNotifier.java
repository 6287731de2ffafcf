/*
 * Posts one notification about a newly found document and sends an analytics event for the
 * outcome. A single shared instance is created lazily and keeps the Context of its first creation.
 * Without a file path, the generic reminder from NotificationHelper is shown. With a path, a
 * notification is built here that opens the file through a FileProvider URI, reusing the helper's
 * channel and custom layouts. Both branches post under id 240621, so a newer post replaces the
 * older one.
 */
package notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.analytics.AnalyticsManager;
import app.device.DeviceUtils;
import app.common.AppLogger;
import app.split.model.FileInfo;

import config.FeatureFlags;

import docreader.lib.main.ui.activity.LandingActivity;

import java.io.File;
import java.util.Random;

import pdf.reader.editor.office.R;

import androidx.core.content.ContextCompat;

public final class NewFileNotifier {
    public static final AppLogger logger = AppLogger.forClass(NewFileNotifier.class);

    public final Context context;

    /**
     * Volatile so that a read outside the lock in getInstance sees a fully built instance.
     */
    public static volatile NewFileNotifier instance;

    public NewFileNotifier(Context context) {
        this.context = context;
    }

    /**
     * Later calls ignore their Context and return the first instance. The second null check inside
     * the lock stops two racing threads from each creating one.
     */
    public static NewFileNotifier getInstance(Context context) {
        if (instance == null) {
            synchronized (NewFileNotifier.class) {
                if (instance == null) {
                    instance = new NewFileNotifier(context);
                }
            }
        }
        return instance;
    }

    public final void notifyNewFile(FileInfo fileInfo) {
        String title = fileInfo.title;
        String content = context.getString(R.string.keep_notification_comment_new_document);

        ReminderData reminderData = new ReminderData(title, content);
        ReminderData data = reminderData;
        // Non-empty, so buildRemoteViews shows the action button with this label instead of hiding
        // its frame.
        data.actionText = context.getResources().getString(R.string.view) ;

        // Small status bar icon
        data.iconRes = 2131230723;
        data.logoRes = R.drawable.keep_ic_notification_big;
        data.showCustomLayout = true;
        // Only read by showNotification, which passes it as the feature to open; the file branch
        // below does not use it.
        data.featureName = "main_ui";

        boolean isSuccess = false;
        final String filePath = fileInfo.filePath;
        // No path means no file to open, so the helper's generic reminder, which opens the landing
        // screen, is shown instead.
        if (filePath == null) {
            isSuccess = NotificationHelper.showNotification(
                    240621, context, data);
        } else {
            // Needed because this branch posts directly rather than through showNotification,
            // which creates the channel itself.
            NotificationHelper.createChannel(context);

            Context appContext = context.getApplicationContext();
            Intent notificationIntent = new Intent(appContext, LandingActivity.class);
            File itemFile = new File(filePath);
            // Reads a static field so that DeviceUtils gets initialized
            AppLogger deviceLogger = DeviceUtils.log;
            // getUriForFile throws IllegalArgumentException, uncaught here, when the file lies
            // outside the paths configured for this authority.
            Uri path = FileProvider.getUriForFile(
                    context, context.getPackageName() + ".core.fileProvider", itemFile);
            String type = fileInfo.mimeType;

            notificationIntent.setAction("android.intent.action.VIEW");
            notificationIntent.setDataAndType(path, type);
            // A random request code gives each post its own PendingIntent instead of updating a
            // shared one. FLAG_IMMUTABLE is required when targeting Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(appContext, new Random().nextInt(),
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String channelId = "pdf_reader_reminder";
            // For Android 8
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);

            builder.setContentTitle(title);
            builder.setContentText(content);
            builder.setSmallIcon(data.iconRes);
            builder.setContentIntent(pendingIntent);
            builder.setAutoCancel(true);

            // Make it appear on top
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
            builder.setWhen(System.currentTimeMillis());

            // Always true here, since showCustomLayout was set just above, so both the collapsed
            // and expanded custom views are attached.
            if (data.showCustomLayout) {
                RemoteViews remoteView = NotificationHelper.buildRemoteViews(R.layout.keep_notification_reminder, context, data);
                RemoteViews expandedRemoteView = NotificationHelper.buildRemoteViews(R.layout.keep_notification_reminder_expanded, context, data);
                builder.setCustomContentView(remoteView);
                builder.setCustomBigContentView(expandedRemoteView);
                if (FeatureFlags.useCustomHeadsUpView()) {
                    builder.setCustomHeadsUpContentView(remoteView);
                }
            }

            NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) {
                isSuccess = false;
            } else {
                Notification notification = builder.build();
                nm.notify(240621, notification);
                isSuccess = true;
            }
        }
        // The two events differ only in name and in the permission field added on failure;
        // file_name carries true, not the file's name.
        if (isSuccess) {
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
            eventParams.putBoolean("file_name", true);
            analyticsManager.sendEvent("send_new_file_notification_success", eventParams.map);
        } else {
            // Redo permission check to determine the cause of failure
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
            AnalyticsManager.EventParams eventParams = new AnalyticsManager.EventParams();
            // Tells whether the user has turned notifications off for the app, recorded as granted
            // or not_granted to explain the failure.
            boolean hasPermission = nm.areNotificationsEnabled();
            eventParams.putString("has_notification_permission", hasPermission ? "granted" : "not_granted");
            eventParams.putBoolean("file_name", true);
            analyticsManager.sendEvent("send_new_file_notification_failed",eventParams.map);
        }
    }
}
