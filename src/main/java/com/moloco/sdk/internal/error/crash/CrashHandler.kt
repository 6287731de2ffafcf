/*
 * Handles uncaught exceptions by asking the crash detector's filters whether the SDK caused the
 * crash. SDK crashes are counted and logged with the exception; other crashes get only a short log
 * line.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.AndroidClientMetrics
import com.moloco.sdk.acm.CountEvent
import com.moloco.sdk.internal.MolocoLogger
import kotlin.system.exitProcess

internal class CrashHandler(private val reporter: CrashHandlerService) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        with(reporter.crashDetector) {
            // The crash is attributed to the SDK when any filter matches it
            val molocoError = filters.any { it.matches(ex) }
            if (molocoError) {
                AndroidClientMetrics.recordCountEvent(CountEvent("crash_detected"))
                MolocoLogger.error(errorReportingApi.apiTag, "SDK Crashed", ex)
            } else {
                MolocoLogger.error(loggerTag, "App Crashed")
            }
        }

        // Without a default handler to pass the crash on to, the process exits with status 2.
        reporter.defaultHandler?.uncaughtException(thread, ex) ?: run { exitProcess(2) }
    }
}
