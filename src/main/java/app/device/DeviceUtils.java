/*
 * Static helpers that read device and app state from Android system services, settings and the
 * package manager, and adjust views and windows. Each method works only from the Context,
 * activity, view or window it is given. The methods share only the logger.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

import app.common.ThLogger;
import app.purchase.ui.PurchaseBaseActivity;

import java.lang.reflect.Method;
import java.util.Locale;

public final class DeviceUtils {
    public static final ThLogger log = new ThLogger(ThLogger.decrypt(""));

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        // Returns the device's ANDROID_ID secure setting as a string. The lint suppression covers
        // reading a hardware-style identifier.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String cachedRegion = null;

    /**
     * Resolves an upper-case region code. The telephony network country is used only when a SIM
     * country is also reported; otherwise the default locale's country is used. For example, a
     * device with no SIM on an en_US locale yields "US". The locale fallback can return an empty
     * string when the locale has no country.
     */
    public static String getCountryCode(Context context) {
        if (!TextUtils.isEmpty(null)) {
            log.debug("Return fake region: null");
            return null;
        }

        String region = null;

        // The system service is taken from the application context, so the caller's context type
        // does not matter.
        TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            if(!TextUtils.isEmpty(telephonyManager.getSimCountryIso())) {
                String networkCountry = telephonyManager.getNetworkCountryIso();
                if(!TextUtils.isEmpty(networkCountry)) {
                    region = networkCountry.toUpperCase();
                }
            }
        }

        // An empty or missing telephony result drops through to the locale fallback below.
        if (!TextUtils.isEmpty(region)) {
            return region;
        }

        Locale locale = Locale.getDefault();
        region = locale.getCountry().toUpperCase();
        return region;
    }

    @SuppressWarnings("deprecation")
    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    /**
     * Plain holder filled by getAppVersion. versionCode is the legacy int version code, not the
     * long one.
     */
    public static final class AppVersionInfo {
        public int versionCode;
        public String versionName;
    }

    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String key) {
        String value = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            value = (String) get.invoke(null, key);
        } catch (Exception e) {
            log.error(null, e);
        }

        return value;
    }

    /**
     * Looks up version data for any installed package name. Returns null after logging when the
     * package is not found.
     */
    public static AppVersionInfo getAppVersion(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            AppVersionInfo appVersionInfo = new AppVersionInfo();

            //noinspection deprecation
            appVersionInfo.versionCode = packageInfo.versionCode;
            appVersionInfo.versionName = packageInfo.versionName;

            return appVersionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            log.error(null, e);
        }
        return null;
    }

    /**
     * Checks whether the calling app's own manifest lists the permission, comparing names while
     * ignoring case. This reports what was declared, not whether the permission was granted. A
     * failed lookup returns false.
     */
    public static boolean hasRequestedPermission(FragmentActivity activity, String permission) {
        PackageInfo info;
        try {
            info = activity.getPackageManager()
                           .getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
        } catch (PackageManager.NameNotFoundException e1) {
            return false;
        }
        String[] permissions = info.requestedPermissions;
        for (String p : permissions) {
            if (p.equalsIgnoreCase(permission))
                return true;
        }
        return false;
    }

    @SuppressLint("InlinedApi")
    public static boolean isAppInForeground(boolean includeServices) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        if (includeServices) {
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE ||
                    info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        } else {
            return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
                    info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
        }
    }

    /**
     * Uses the deprecated active NetworkInfo. The result is true when an active network exists and
     * reports itself available, which does not prove that a remote host is reachable. A missing
     * ConnectivityManager yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }

        //noinspection deprecation
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        //noinspection deprecation
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Reads the layout direction of the context's current configuration. A right-to-left locale
     * such as Arabic gives true.
     */
    public static boolean isRtlLayout(Context context) {
        int layoutDirection = context.getResources().getConfiguration().getLayoutDirection();
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Opens the store's subscription management page as an ACTION_VIEW intent on a web URL. The
     * system picks the handler, either a store app or a browser.
     */
    public static void openSubscriptionSettings(PurchaseBaseActivity activity) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions"));
        activity.startActivity(browserIntent);
    }

    /**
     * Applies margins only when the view's layout params support them, and otherwise does nothing.
     * requestLayout is needed because editing the params in place does not trigger a relayout by
     * itself.
     */
    public static void setViewMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    /**
     * Toggles only the light-status-bar bit and keeps every other system UI visibility flag as it
     * was. With light set to true, the status bar draws dark icons for a light background.
     */
    public static void setLightStatusBar(Window window, boolean light) {
        View view = window.getDecorView();
        int flags = view.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        view.setSystemUiVisibility(flags);
    }

}
