package androidx.activity

import android.content.SharedPreferences

import app.analytics.AnalyticsManager

/** Runs the action selected by [kind] against [target]. */
@Suppress("ktlint:standard:no-empty-first-line-in-method-block")
class l_2(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            28 -> {
                (target as AnalyticsManager).also { manager ->
                    // The preference flag limits th_first_open to being sent once per install. It
                    // is written only after the event has been sent.
                    if (!manager.application.getSharedPreferences("th_easytracker", 0)
                            .getBoolean("has_send_first_open_event", false)
                    ) {
                        manager.sendEvent("th_first_open", null)
                        val editor: SharedPreferences.Editor =
                            manager.application.getSharedPreferences("th_easytracker", 0).edit()
                        editor.putBoolean("has_send_first_open_event", true)
                        // apply writes in the background, so the flag is saved without blocking
                        // this thread.
                        editor.apply()
                    }
                }
            }

            else -> {}
        }
    }
}
