package tasks;

import android.content.Context;

import notification.NotificationHelper;
import notification.ReminderData;
import pdf.reader.editor.office.R;

/**
 * Work a push action posts to the main thread; the case id says which.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Context context;
    public final boolean priority;

    public ActionRunnable(int kind, Context context, boolean priority) {
        this.kind = kind;
        this.context = context;
        this.priority = priority;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // The "reminder" push: the reminder notification, opening the main screen. The
                // reminder has no title or text of its own, so only its icon and logo show.
                ReminderData data = new ReminderData("", "");
                data.iconRes = R.drawable.keep_ic_notification_small;
                data.logoRes = R.drawable.keep_ic_notification_big;
                data.featureName = "main_ui";
                NotificationHelper.showNotification(240621, context, data);
                break;
            }
            default:
                break;
        }
    }
}
