/*
 * Dispatches incoming push actions by name, ignoring case. A high-priority push first dismisses
 * all dialogs from DialogHost and sets the app's enabled state to enabled without killing it. Each
 * recognized action posts its task to the main thread through a shared main-looper Handler and
 * returns true. The recognized actions are keep-alive, reminder or notify_remind, and
 * christmas_sale; any other action is logged and returns false.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.ads.AppInfoHelper;
import app.common.ThLogger;
import app.dispatch2.DualArgRunnable;

import com.vungle.ads.e_2;

import dialog.DialogHost;

import pushkit.PushHandler;

import tasks.ActionRunnable;

public final class PushActionHandler implements PushHandler {

    
    public static final ThLogger LOG = new ThLogger("PushBroadcastHandler");
    /**
     * A single static Handler on the main looper, so every post runs on the UI thread whatever
     * thread delivers the push.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final boolean handleAction(
        final Context context,
        @NonNull String action,
        boolean priority
    ) {
        if (priority) {
            LOG.debug("handle high priority push");
            DialogHost.getInstance(context).dismissAll();

            ThLogger logger = AppInfoHelper.logger;

            PackageManager pm = context.getPackageManager();
            pm.setApplicationEnabledSetting(context.getPackageName(),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }

        // Action types are matched case-insensitively
        if (action.equalsIgnoreCase("keep-alive")) {
            LOG.debug("action: keep-alive");
            mainHandler.post(new DualArgRunnable(27, this, context));
        } else if (action.equalsIgnoreCase("reminder") || action.equalsIgnoreCase("notify_remind")) {
            LOG.debug("action: reminder");
            // The priority flag is forwarded, so the reminder task knows whether the push was high
            // priority.
            mainHandler.post(new ActionRunnable(2, context, priority));
        } else if (action.equalsIgnoreCase("christmas_sale")) {
            LOG.debug("action: christmas_sale");
            mainHandler.post(new e_2(context, 3));
        } else {
            LOG.debug("Unexpected action, actionType: ".concat(action));
            // False tells the caller this action was not handled; no task is posted.
            return false;
        }
        return true;
    }
}
