package app.common

import android.content.Context
import android.text.TextUtils
import java.util.UUID
import prefs.AppPreferences

object DeviceIds {

    // Checked again under the lock so that only one id is ever generated and stored.
    @JvmStatic
    fun deviceId(context: Context): String? {
        val ps = AppPreferences.store
        var deviceId = ps.getString(context, "dcid", null)
        // Null and empty both count as missing, so a stored empty value is replaced with a new
        // UUID rather than returned.
        if (TextUtils.isEmpty(deviceId)) {
            synchronized(DeviceIds::class.java) {
                deviceId = ps.getString(context, "dcid", null)
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = UUID.randomUUID().toString()
                    // Stored inside the lock so that a second caller waiting on it reads this id
                    // instead of creating its own.
                    ps.putString(context, "dcid", deviceId)
                }
            }
        }
        return deviceId
    }

}
