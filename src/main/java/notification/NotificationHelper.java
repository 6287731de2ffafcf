/*
 * Static helpers that post reminder notifications. createChannel registers the high-importance
 * channel pdf_reader_reminder, which every builder here and in NewFileNotifier targets.
 * buildRemoteViews fills the collapsed or expanded reminder layout from a ReminderData and hides
 * the parts that are empty. showNotification joins the two to post a reminder whose tap opens
 * LandingActivity on a named feature. NewFileNotifier calls the first two directly when it builds
 * its own file notification.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import config.FeatureFlags;

import docreader.lib.main.ui.activity.LandingActivity;

import java.util.Random;

import pdf.reader.editor.office.R;

import androidx.core.content.ContextCompat;

public final class NotificationHelper {
    /**
     * Calling this again for an existing channel does not create a second one: Android keeps the
     * channel and only updates its name, leaving its importance as the user last set it.
     */
    public static void createChannel(Context context) {
        Context appContext = context.getApplicationContext();
        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        String channelId;
        String channelName;
        int channelImportance;

        String name;
        channelId = "pdf_reader_reminder";
        name = context.getString(R.string.channel_name_pdf_new_file);
        // High importance is what lets posts on this channel pop up as heads-up notifications.
        channelImportance = NotificationManager.IMPORTANCE_HIGH;

        final String channelName1 = name;
        channelName = channelName1;
        NotificationChannel channel = new NotificationChannel(channelId, channelName,
                channelImportance);
        nm.createNotificationChannel(channel);
    }

    /**
     * RemoteViews are inflated by the system, so the layout is looked up by this app's package
     * name, and the ids set below must exist in each layout passed in.
     */
    public static RemoteViews buildRemoteViews(int layoutId, Context context, ReminderData data) {
        Context appContext = context.getApplicationContext();
        RemoteViews remoteViews = new RemoteViews(appContext.getPackageName(), layoutId);
        CharSequence title = data.title;
        // A null or empty title hides the title view instead of leaving a blank line; the content
        // below is handled the same way.
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(R.id.keep_tv_title, title);
        } else {
            remoteViews.setViewVisibility(R.id.keep_tv_title, View.GONE);
        }

        CharSequence content = data.content;
        if (!TextUtils.isEmpty(content)) {
            remoteViews.setTextViewText(R.id.keep_tv_content, content);
        } else {
            remoteViews.setViewVisibility(R.id.keep_tv_content, View.GONE);
        }

        remoteViews.setImageViewResource(R.id.keep_iv_logo, data.logoRes);

        // With no action text the whole action frame is hidden, not just its button.
        if (TextUtils.isEmpty(data.actionText)) {
            remoteViews.setViewVisibility(R.id.keep_fl_action, View.GONE);
        } else {
            remoteViews.setTextViewText(R.id.keep_btn_action, data.actionText);
        }

        // From Android 12 (API 31) the system wraps custom notification views in its own template
        // with the app icon, so the layout's icon frame is hidden there to avoid showing it twice.
        if (Build.VERSION.SDK_INT < 31) {
            remoteViews.setViewVisibility(R.id.keep_fl_icon, View.VISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.keep_fl_icon, View.GONE);
        }

        return remoteViews;
    }

    /**
     * Shows a reminder notification.
     *
     * @param notificationId 通知id，后续可以更新这个通知显示的内容
     * @param context        the context
     * @param data           data for content
     * @return whether show this notification success.
     */
    public static boolean showNotification(int notificationId, Context context, ReminderData data) {
        createChannel(context);

        Context appContext = context.getApplicationContext();
        Intent notificationIntent = new Intent(appContext, LandingActivity.class);
        // The action and extras tell LandingActivity that the tap came from a notification and
        // which feature to open, taken from featureName.
        notificationIntent.setAction("jump_feature");
        notificationIntent.putExtra("from_ui", "Notification");
        notificationIntent.putExtra("to_feature", data.featureName);
        // A random request code gives each reminder its own PendingIntent with its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, new Random().nextInt(),
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String channelId = "pdf_reader_reminder";
        // For Android 8
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, channelId);

        builder.setContentTitle(data.title);
        builder.setContentText(data.content);
        builder.setSmallIcon(data.iconRes);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);

        // Make it appear on top
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        builder.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        builder.setWhen(System.currentTimeMillis());

        if (data.showCustomLayout) {
            RemoteViews remoteView = buildRemoteViews(R.layout.keep_notification_reminder, context, data);
            RemoteViews expandedRemoteView = buildRemoteViews(R.layout.keep_notification_reminder_expanded, context, data);
            builder.setCustomContentView(remoteView);
            builder.setCustomBigContentView(expandedRemoteView);
            if (FeatureFlags.useCustomHeadsUpView()) {
                builder.setCustomHeadsUpContentView(remoteView);
            }
        }

        NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return false;
        }

        Notification notification = builder.build();
        // Posting again with the same id replaces the notification already shown rather than
        // adding another.
        nm.notify(notificationId, notification);
        return true;
    }
}
