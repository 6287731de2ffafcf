/*
 * Checks and requests special Android permissions and settings for the running app. The check
 * methods return int flags, 1 for enabled or granted and 0 otherwise, and treat a logged lookup
 * failure as 0. requestAllFilesAccess either hands off to an auto-close activity or opens the
 * system all-files-access screen and then shows a guide.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.analytics.AnalyticsManager;
import app.common.ThLogger;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import java.util.Set;

public final class PermissionHelper {

    public static final ThLogger log = new ThLogger("PermissionHelper");

    /**
     * Requires the global accessibility switch to be 1 and the enabled-services list to contain
     * the package name, ignoring case. The match is a substring test, so any listed service whose
     * name contains the package string counts. A missing setting is logged and yields 0.
     */
    public static int isAccessibilityEnabled(Context context) {
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled =
                    Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            log.error(null, e);
        }
        if (accessibilityEnabled == 1) {
            String enabledServiceSetting = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (enabledServiceSetting != null && enabledServiceSetting.toLowerCase().contains(context.getPackageName().toLowerCase())) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Looks for an exact match of this package among the packages whose notification listeners are
     * enabled.
     */
    public static int isNotificationListenerEnabled(Context context) {
        String packageName = context.getPackageName();
        Set<String> pkgNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        for (String pkgName : pkgNames) {
            if (pkgName.equals(packageName)) {
                return 1;
            }
        }
        return 0;
    }

    @SuppressLint("InlinedApi")
    public static int isAllFilesAccessGranted() {
        return Build.VERSION.SDK_INT < 30 || Environment.isExternalStorageManager() ? 1 : 0;
    }

    public static int hasUsageStatsPermission(Context context) {
        // -1 marks a uid that could not be found, which skips the app-ops check and returns 0.
        int uid = -1;
        Context ctx = context.getApplicationContext();
        try {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            uid = applicationInfo.uid;
        } catch (Exception e) {
            log.error(null, e);
        }
        if (uid >= 0) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                // Only MODE_ALLOWED counts as granted; every other mode yields 0.
                int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, context.getPackageName());
                return mode == AppOpsManager.MODE_ALLOWED ? 1 : 0;
            }
        }
        return 0;
    }

    @SuppressLint("InlinedApi")
    public static void requestAllFilesAccess(Activity activity, int requestCode, boolean useCustomAutoClose) {
        // The custom path launches PermissionRequestAutoCloseActivity with the permission key
        // extra, and the result returns to the caller under requestCode. No guide is shown on this
        // path.
        if (useCustomAutoClose) {
            Intent intent = new Intent(activity, PermissionRequestAutoCloseActivity.class);
            intent.putExtra("aola:permission", "manage_all_file");
            activity.startActivityForResult(intent, requestCode);
            return;
        }

        try {
            Uri uri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
            // Targets the Settings app's storage-manager activity explicitly. When
            // rom.IntentChecker.canResolve reports false, it falls back to the implicit action
            // intent with the same package URI.
            intent.setComponent(new ComponentName("com.android.settings",
                            "com.android.settings.Settings$AppManageExternalStorageActivity"));
            if (rom.IntentChecker.canResolve(activity, intent)) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                Intent intent2 = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
                intent2.addCategory(Intent.CATEGORY_DEFAULT);
                activity.startActivityForResult(intent2, requestCode);
            }
            // Reached after either settings launch succeeds, so the guide shows over both
            // branches.
            CommonGuideDialogActivity.showGuide(4, activity);
        } catch (Exception e) {
            log.error("Exception", e);
            AnalyticsManager.getInstance().sendEvent("jump_to_all_files_access_failed", null);
        }

    }

    @SuppressLint("InlinedApi")
    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

}
