/*
 * A trampoline activity for special permissions that is launched before a system settings page and
 * closes itself after the user comes back. onCreate maps the permission key in the intent to a
 * PermissionHandler. The first onResume marks the handler handled, opens the settings page and
 * posts a check 200 ms later. pollPermissionGranted relaunches this activity once isGranted is
 * true. Any later onResume sees handled set and finishes, whether the user pressed back or the
 * relaunch arrived. If opening settings fails, an analytics event is sent and the activity
 * finishes.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import app.analytics.AnalyticsManager;
import app.activity.InitActivity;
import app.common.ActionRunnable;
import app.common.ThLogger;
import app.presenter.Presenter;
import rom.IntentChecker;
import rom.RomUtils;

import factory.InstanceFactory;

import handlerfactory.ExactAlarmHandlerFactory;
import handlerfactory.ManageAllFilesHandlerFactory;
import handlerfactory.NotificationHandlerFactory;
import handlerfactory.OverlayHandlerFactory;
import handlerfactory.UsageStatsHandlerFactory;

import task.ActivityTask;

import java.util.HashMap;

import pdf.reader.editor.office.R;

/**
 * 跳转到系统权限界面申请权限前先创建本Activity，在onResume中再跳转；
 * 权限授予后重新回到本Activity并将其关闭
 */
public class PermissionRequestAutoCloseActivity extends InitActivity<Presenter> {

    /**
     * Key for the permission extra. Both the caller's intent and the relaunch in
     * pollPermissionGranted use it, and the value must be one of the handlers keys.
     */
    private static final String EXTRA_PERMISSION = "aola:permission";

    /**
     * Keys are added by API level: manage_all_file only on Android 11 (R) and above, exact_alarm
     * only on Android 12 (S) and above. For example, exact_alarm on Android 11 has no entry, and
     * onCreate throws.
     */
    public static final HashMap<String, InstanceFactory<PermissionHandler>> handlers = new HashMap<String, InstanceFactory<PermissionHandler>>() {
        {
            put("usage_stats", new UsageStatsHandlerFactory());
            put("float_window", new OverlayHandlerFactory());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                put("manage_all_file", new ManageAllFilesHandlerFactory());
            }
            put("enable_notification", new NotificationHandlerFactory());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                put("exact_alarm", new ExactAlarmHandlerFactory());
            }
        }
    };

    /**
     * Read from the launch intent, and put back into the relaunch intent and the failure analytics
     * event.
     */
    public String permission;
    /**
     * Set in onCreate. Its handled flag is the only state that tells onResume whether settings
     * were already opened.
     */
    public PermissionHandler handler;

    /**
     * Every delayed check goes through this one handler, so onDestroy can cancel all of them with
     * a single call.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    // 权限已授予时重新打开本Activity以将其关闭，否则稍后再次检查
    public static void pollPermissionGranted(PermissionRequestAutoCloseActivity activity)
    {
        // Once finishing has started, nothing is relaunched or rescheduled.
        if (!activity.isFinishing()) {
            if (activity.handler.isGranted(activity)) {
                Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
                intent.putExtra(EXTRA_PERMISSION, activity.permission);
                // Back to this one screen (the settings page over it closes), which then finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(intent);
            } else {
                // Not granted yet, so another ActionRunnable is posted 200 ms later on the main
                // handler.
                activity.mainHandler.postDelayed(new ActionRunnable(activity, 1), 200L);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_permission_listen);
        findViewById(R.id.root).setOnClickListener(new com.applovin.impl.mediation.debugger.ui.testmode.c_2(this, 6));

        Intent intent = getIntent();
        permission = intent.getStringExtra(EXTRA_PERMISSION);
        InstanceFactory<PermissionHandler> handlerProvider = handlers.get(permission);
        // An unknown key, or one not registered on this API level, ends creation with a
        // RuntimeException that names the key.
        if (handlerProvider == null) {
            throw new RuntimeException(String.format("permission[%s] is not support", permission));
        }
        handler = handlerProvider.get();
    }

    @Override
    public final void onDestroy()
    {
        // A null token removes every pending callback, so no delayed check runs against a
        // destroyed activity.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        // Any resume after settings were opened is a return, by back or by the relaunch after a
        // grant, so the activity closes.
        if (handler.handled) {
            finish();
        } else {
            try {
                // The flag is set before openSettings, so the next resume finishes even if the
                // user leaves settings at once.
                handler.handled = true;
                handler.openSettings(this);
                // The first grant check runs 200 ms after the settings page is started.
                mainHandler.postDelayed(new ActivityTask(this, 14), 200);
            } catch (Exception e) {
                AnalyticsManager analytics = AnalyticsManager.getInstance();
                AnalyticsManager.EventParams params = new AnalyticsManager.EventParams();
                params.putString("permission", permission);
                analytics.sendEvent("jump_to_permission_auto_close_failed", params.map);
                finish();
            }
        }
    }

    /**
     * Each subclass opens one system screen in openSettings and reports the current state in
     * isGranted. handled starts false on each new instance.
     */
    public abstract static class PermissionHandler {
        public boolean handled = false;

        public abstract void openSettings(Activity activity);

        public abstract boolean isGranted(Activity activity);
    }

    public static final class UsageStatsHandler extends PermissionHandler {
        public UsageStatsHandler(int i) {}

        @Override
        public final void openSettings(Activity activity)
        {
            try {
                // The explicit Settings component is tried first and used only if it resolves.
                // Otherwise the plain usage-access action with the package URI is used, and any
                // exception falls back to the action without a URI.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppUsageAccessSettingsActivity"));
                if (IntentChecker.canResolve(activity, intent)) {
                    activity.startActivity(intent);
                } else {
                    intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS, uri);
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
            }
            // The guide variant depends on the API level: 4 on Android 10 (Q) and above, 3 below
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                CommonGuideDialogActivity.showGuide(4, activity);
            } else {
                CommonGuideDialogActivity.showGuide(3, activity);
            }
        }

        @Override
        public final boolean isGranted(Activity activity)
        {
            AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            int mode;
            // On Q and above, unsafeCheckOpNoThrow is used; older versions call checkOp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = appOpsManager.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName());
            } else {
                mode = appOpsManager.checkOp(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), activity.getPackageName());
            }
            // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and the rest all
            // return false.
            return mode == AppOpsManager.MODE_ALLOWED;
        }
    }

    public static final class OverlayHandler extends PermissionHandler {
        public OverlayHandler(int i) {}

        @Override
        public final void openSettings(Activity activity)
        {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            // There is no fallback here, so a failed start propagates to onResume's catch.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));

            // The guide variant depends on the API level: 3 on Android 11 (R) and above, 4 below
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                CommonGuideDialogActivity.showGuide(3, activity);
            } else {
                CommonGuideDialogActivity.showGuide(4, activity);
            }
        }

        @Override
        public final boolean isGranted(Activity activity)
        {
            int mode;
            AppOpsManager ops = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mode = ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName());
            } else {
                mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), activity.getPackageName());
            }
            // Only MODE_ALLOWED counts as granted for the overlay op.
            return mode == AppOpsManager.MODE_ALLOWED;
        }
    }

    public static final class ManageAllFilesHandler extends PermissionHandler {
        public ManageAllFilesHandler(int i) {}

        @Override
        public final void openSettings(Activity activity)
        {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            // The explicit Settings component is used if it resolves; otherwise the generic action
            // is sent with CATEGORY_DEFAULT added.
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (IntentChecker.canResolve(activity, intent)) {
                activity.startActivity(intent);
            } else {
                intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivity(intent);
            }
            CommonGuideDialogActivity.showGuide(4, activity);
        }

        @Override
        public final boolean isGranted(Activity activity)
        {
            // This is a static platform check on the calling app, so the activity argument is not
            // used. It exists from Android 11, the only level where this handler is registered.
            return Environment.isExternalStorageManager();
        }
    }

    public static final class NotificationHandler extends PermissionHandler {
        public NotificationHandler(int i) {}

        @Override
        public final void openSettings(Activity activity)
        {
            // Opens the app's notification settings with the package extra; if that fails, it
            // falls back to the app details page built from a package URI.
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                activity.startActivity(intent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        }

        @Override
        public final boolean isGranted(Activity activity)
        {
            // This reads the app-wide notifications switch, not any single channel.
            return ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
        }
    }

    public static final class ExactAlarmHandler extends PermissionHandler {
        public ExactAlarmHandler(int i) {}

        @Override
        public final void openSettings(Activity activity)
        {
            // The intent carries the package URI so that the exact-alarm page opens for this app.
            Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);

            CommonGuideDialogActivity.showGuide(4, activity);
        }

        @Override
        public final boolean isGranted(Activity activity)
        {
            ThLogger logger = RomUtils.logger;
            AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            // canScheduleExactAlarms exists from Android 12, the only level where this handler is
            // registered.
            return mgr.canScheduleExactAlarms();
        }
    }
}
