package config;

import android.os.Build;

/**
 * Switches that depend on the device.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    // From Android 12 the system draws custom notification views inside its own template, so the
    // custom heads-up view is used only below it.
    public static boolean useCustomHeadsUpView() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.S;
    }
}
