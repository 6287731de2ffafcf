/*
 * Chooses a ROM-specific RomPermissionAdapter once per process and caches it. As a singleton, the
 * class also carries a RomConfig that must be assigned before requireConfig is called.
 * selectAdapter tests vendor markers in a fixed order: MIUI, then the OnePlus display id, then
 * system properties, then vivo model or manufacturer, then the EMUI property. If none match, it
 * falls back to DefaultPermissionAdapter.
 */
package app.permission;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.adapter.ColorOsPermissionAdapter;
import app.adapter.DefaultPermissionAdapter;
import app.adapter.HuaweiPermissionAdapter;
import app.adapter.MiuiPermissionAdapter;
import app.adapter.OnePlusPermissionAdapter;
import app.adapter.OppoPermissionAdapter;
import app.adapter.VivoPermissionAdapter;
import app.device.DeviceUtils;
import app.rom.RomCheckXiaomi;
import rom.RomConfig;

public final class RomAdapterProvider {
    public static volatile RomAdapterProvider instance;

    /**
     * Not assigned in this class. requireConfig throws until something sets it.
     */
    public RomConfig config;

    /**
     * Static, so the chosen adapter is shared by every caller regardless of instance.
     */
    public static RomPermissionAdapter cachedAdapter;

    public static RomAdapterProvider getInstance() {
        if (instance == null) {
            synchronized (RomAdapterProvider.class) {
                if (instance == null) {
                    instance = new RomAdapterProvider();
                }
            }
        }
        return instance;
    }

    @NonNull
    public RomConfig requireConfig() {
        RomConfig config = this.config;
        if (config == null) {
            throw new IllegalStateException("Call init first!");
        }
        return config;
    }

    /**
     * Returns an instance of a permission adapter after checking the phone's ROM version
     */
    public static RomPermissionAdapter selectAdapter() {
        // After the first selection, the cached adapter is returned for the rest of the process
        // and the checks below are not repeated.
        if (cachedAdapter != null) {
            return cachedAdapter;
        }

        RomPermissionAdapter adapter;
        // The first matching check wins. For example, a build whose display id contains "oneplus"
        // gets the OnePlus adapter even if it also reports an OPPO ROM property.
        if (RomCheckXiaomi.isMiui()) {
            adapter = new MiuiPermissionAdapter();
        } else if (DeviceUtils.getSystemProperty("ro.build.display.id").toLowerCase().contains("oneplus")) {
            adapter = new OnePlusPermissionAdapter();
        } else if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty(""))) {
            adapter = new ColorOsPermissionAdapter();
        } else if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.opporom"))) {
            adapter = new OppoPermissionAdapter();
        } else if (Build.MODEL.contains("vivo") || Build.MANUFACTURER.equalsIgnoreCase("vivo")) {
            adapter = new VivoPermissionAdapter();
        } else if (!TextUtils.isEmpty(DeviceUtils.getSystemProperty("ro.build.version.emui"))
                || Build.MANUFACTURER.equalsIgnoreCase("")) {
            adapter = new HuaweiPermissionAdapter();
        } else {
            adapter = new DefaultPermissionAdapter();
        }
        cachedAdapter = adapter;
        return adapter;
    }
}
