package app.compat

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object SdkVersions {

    object ExtensionVersions {
        fun getExtensionVersion(sdk: Int): Int {
            return SdkExtensions.getExtensionVersion(sdk)
        }
    }

    const val BASE_EXTENSION_VERSION = 0

    /**
     * Each extension query is guarded by API 30 (R), the level that added SdkExtensions. The S and
     * Tiramisu queries share that guard too.
     */
    init {
        // The extension versions are queried here; their values are not kept.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.getExtensionVersion(Build.VERSION_CODES.R)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.getExtensionVersion(Build.VERSION_CODES.S)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.getExtensionVersion(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdkInt >= Build.VERSION_CODES.R) {
            ExtensionVersions.getExtensionVersion(1000000)
        }
    }

    /**
     * Returns whether [codename] sorts at or after [targetCodename]; a release build ("REL") never does.
     */
    @JvmStatic
    fun isAtLeastCodename(targetCodename: String, codename: String): Boolean {
        // A release build reports "REL" as its codename, so only preview builds can match.
        if ("REL" == codename) return false
        // Both sides are uppercased with Locale.ROOT so that locale-specific case rules cannot
        // change the order. For example, "UPSIDEDOWNCAKE" >= "TIRAMISU" gives true.
        return codename.uppercase(Locale.ROOT).compareTo(targetCodename.uppercase(Locale.ROOT)) >= 0
    }

    /** Returns whether the device runs Tiramisu or later, counting Tiramisu preview builds on API 32. */
    @JvmStatic
    val isTiramisuOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 &&
                    isAtLeastCodename("Tiramisu", Build.VERSION.CODENAME)
                )
}
