package androidx.lifecycle;

import android.content.Context;

import app.common.PreferenceStore;

/**
 * The app's main settings, read through static helpers: keep screen on, the notification toolbar
 * switch, the default-app flag and the file list's sort order.
 */
public final class t_2 {
    public static final PreferenceStore c = new PreferenceStore("main");
    public static final PreferenceStore a = c;

    private t_2() {
    }

    /** Whether the notification toolbar is switched on. */
    public static boolean c(Context context) {
        return a.getBoolean(context, "notification_toolbar_enabled", true);
    }

    /** The file lists' sort order, as FileUtils.sortFiles takes it ("time DESC", "name ASC"...). */
    public static String d(Context context) {
        return c.getString(context, "sort_type", "time DESC");
    }
}
