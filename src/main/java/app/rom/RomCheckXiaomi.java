package app.rom;

import android.text.TextUtils;

import app.device.DeviceUtils;

/**
 * Tells a Xiaomi MIUI ROM by its version property.
 */
public final class RomCheckXiaomi {
    public static boolean isMiui() {
        return !TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.miui.ui.version.name"));
    }
}
