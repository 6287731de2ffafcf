package app.ads;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.common.ThLogger;
import app.common.MainThread;
import prefs.AppPreferences;

/**
 * The app's version and build facts, and the counts of finished operations that the rate prompt
 * and the interstitial ads are weighed against.
 */
public final class AppInfoHelper {
    public static final ThLogger logger = new ThLogger("AppInfoHelper");

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionCode : 0;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.error(null, e);
            return null;
        }
    }

    /** Whether this is a debug build. */
    public static boolean isDebug() {
        Context context = MainThread.application;
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** Whether real ads are kept off: in debug builds test ads are used by default. */
    public static boolean isAdsDisabled() {
        return isDebug();
    }

    /** One more operation (a file read, merged, split, locked...) finished well. */
    public static void incrementSuccessCount(Context context) {
        long count = AppPreferences.store.getLong(context, "operation_success_count", 0L);
        AppPreferences.store.putLong(context, "operation_success_count", count + 1);
    }

    /** An interstitial may show after this operation: the rate prompt skips this operation count. */
    public static void saveInterstitialCount(Context context) {
        long count = AppPreferences.store.getLong(context, "operation_success_count", 0L);
        AppPreferences.store.putLong(context, "operation_count_when_show_interstitial_ad", count);
    }

    /** Adding a favourite counts as a finished operation. */
    public static void onFavoriteAdded(Context context) {
        incrementSuccessCount(context);
    }
}
