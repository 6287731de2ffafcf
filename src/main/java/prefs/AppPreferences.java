package prefs;

import android.content.Context;

import java.util.UUID;

import app.common.PreferenceStore;
import app.license.purchase.LicenseManager;

/**
 * The app's main settings file: launch counts, interstitial times and counts, language, the
 * developer and debug switches, install time and the analytics session id.
 */
public final class AppPreferences {

    public static final PreferenceStore store = new PreferenceStore("main");

    // The same file under the names the screens use.
    public static final PreferenceStore preferenceStore = store;
    public static final PreferenceStore prefs = store;
    public static final PreferenceStore instance = store;

    private AppPreferences() {
    }

    // Reads the session id once so it exists before the trackers use it.
    public static void initialize(Context context) {
        getSessionId(context);
    }

    // A random id made on first use and kept for the app's lifetime on this device.
    public static String getSessionId(Context context) {
        String id = store.getString(context, "session_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            store.putString(context, "session_id", id);
        }
        return id;
    }

    public static long getInstallTime(Context context) {
        return store.getLong(context, "install_time", 0L);
    }

    // Set by the hidden developer door on the About screen.
    public static boolean isDeveloperMode(Context context) {
        return store.getBoolean(context, "developer_door_opened", false);
    }

    // The developer screen's "Enable Debug Log" switch.
    public static boolean isDebugLogEnabled(Context context) {
        return store.getBoolean(context, "debug_enabled", false);
    }

    public static boolean isDebugMode(Context context) {
        return isDebugLogEnabled(context);
    }

    // True when the user holds a licence (ads are then turned off).
    public static boolean isPurchased(Context context) {
        return LicenseManager.getInstance().hasLicense();
    }

    public static boolean isDebugEnabled(Context context) {
        return isDebugLogEnabled(context);
    }
}
