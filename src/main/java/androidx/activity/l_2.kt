package androidx.activity

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.util.Log

import animation.AnimationController

import cn.hutool.core.text.csv.CsvReader

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.facebook.login.DeviceAuthDialog
import com.inmobi.media.C0
import com.inmobi.media.Fa
import com.inmobi.media.M5
import com.inmobi.media.P
import com.inmobi.media.a4_2
import com.inmobi.media.d8_2
import com.inmobi.media.tc_2
import com.inmobi.media.w5
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import com.ironsource.dl_2
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.mr_2
import com.ironsource.ol_2
import com.ironsource.wu
import com.ironsource.xr_2
import com.ironsource.yr_2
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`

import config.LogSourceConfig
import config.PerfConfig

import dispatch.DispatchTask

import flags.PerfFlags

import functions.ValueSupplier

import jobs.PendingJob

import media.MediaLoader

import messaging.IntentServiceBinder

import metrics.AndroidDetails
import metrics.AppDetails

import state.AppStateTracker

import tracking.EventTracker

import transport.EventSender
import transport.LogRateLimiter
import transport.TransportHub

import util.RatePolicy

import views.ViewUpdater

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Runs the action selected by [kind] against [target]. */
@Suppress("ktlint:standard:no-empty-first-line-in-method-block")
class l_2(
    val target: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 ->
                m_2.a(target as m_2)

            1 ->
                (target as androidx.emoji2.text.l_2.b)
                    .c()

            2 ->
                CsvReader.h(target as CsvReader)

            3 ->
                (target as PendingJob?)
                    ?.execute()

            4 -> MaxAdPlacer.b(target as MaxAdPlacer)
            5 ->
                (target as DeviceAuthDialog)
                    .z()

            6 ->
                (target as MediaLoader).also { loader ->
                    if (!loader.released) {
                        loader.callback.onContinueLoading(loader)
                    }
                }

            7 ->
                (target as com.google.android.exoplayer2.ui.b)
                    .e(false)

            8 ->
                (target as AnimationController).also { controller ->
                    controller.startAnimator.start()
                    // The follow-up task is posted 2000 ms after the start animator is started. It
                    // does not wait for that animator to end.
                    controller.host.postDelayed(controller.followUpTask, 2000L)
                }

            9 ->
                (target as ViewUpdater)
                    .update(true)

            10 -> {
                (target as IntentServiceBinder.Request).also { request ->
                    Log.w(
                        "FirebaseMessaging",
                        "Service took too long to process intent: ${request.intent.getAction()} finishing.",
                    )
                    // The request is completed with a null result after the warning that names the
                    // intent's action.
                    request.resultSource.trySetResult(null)
                }
            }

            11 -> {
                (target as TransportHub)
                    .also { hub ->
                        val app = hub.app
                        // ensureActive is called before each read from app, here and again before
                        // reading options.
                        app.ensureActive()
                        val context: Context = app.context
                        // Context, package name and config are stored on the hub before any later
                        // step reads them back from it.
                        hub.appContext = context
                        hub.packageName = context.packageName
                        hub.perfConfig = PerfConfig.getInstance()
                        val context2: Context = hub.appContext
                        val ratePolicy = RatePolicy(TimeUnit.MINUTES, 100L, 1L)
                        hub.rateLimiter = LogRateLimiter(context2, ratePolicy)
                        hub.appStateTracker = AppStateTracker.getInstance()
                        val transportProvider = hub.transportProvider
                        val perfConfig = hub.perfConfig
                        val logSourceConfig =
                            synchronized(LogSourceConfig::class.java) {
                                if (LogSourceConfig.instance == null) {
                                    LogSourceConfig.instance = LogSourceConfig()
                                }
                                LogSourceConfig.instance
                            }
                        // The flag forces "FIREPERF". Otherwise the remote value, defaulting to
                        // -1, picks a name when it is a known key with a non-null name, and that
                        // name is also saved to the device cache. Every other case uses the cached
                        // source or else "FIREPERF".
                        val logSource: String
                        if (PerfFlags.useDefaultLogSource) {
                            logSource = "FIREPERF"
                        } else {
                            val longValue: Long =
                                perfConfig.remoteConfig.getRemoteConfigValueOrDefault("fpr_log_source", -1L)
                            val logSourceNames = LogSourceConfig.logSourceNames
                            if (logSourceNames.containsKey(longValue)) {
                                val name = logSourceNames[longValue]
                                if (name != null) {
                                    perfConfig.deviceCache.setValue("com.google.firebase.perf.LogSourceName", name)
                                    logSource = name
                                } else {
                                    val cached = perfConfig.cachedLogSource(logSourceConfig)
                                    logSource = if (cached.isPresent()) cached.get() else "FIREPERF"
                                }
                            } else {
                                val cached = perfConfig.cachedLogSource(logSourceConfig)
                                logSource = if (cached.isPresent()) cached.get() else "FIREPERF"
                            }
                        }
                        hub.eventSender = EventSender(transportProvider, logSource)
                        val tracker = hub.appStateTracker
                        // The listener list holds only a weak reference, so registering does not
                        // by itself keep the instance reachable.
                        val weakReference = WeakReference(TransportHub.instance)
                        synchronized(tracker.listeners) {
                            tracker.listeners.add(weakReference)
                        }
                        val appDetails = AppDetails.newBuilder()
                        hub.appDetails = appDetails
                        val app2 = hub.app
                        app2.ensureActive()
                        appDetails.setAppId(app2.options.appId)
                        val androidDetails = AndroidDetails.newBuilder()
                        androidDetails.setPackageName(hub.packageName)
                        androidDetails.setSdkVersion()
                        val context3: Context = hub.appContext
                        // A missing package or a null versionName both become an empty string.
                        val versionName: String =
                            try {
                                context3.packageManager
                                    .getPackageInfo(context3.packageName, 0)
                                    .versionName ?: ""
                            } catch (e: PackageManager.NameNotFoundException) {
                                ""
                            }
                        androidDetails.setVersionName(versionName)
                        appDetails.setAndroidDetails(androidDetails)
                        // The flag is set only after app details are built and before the queue is
                        // drained. The loop ends only when the queue is empty, and a null poll
                        // just rechecks it.
                        hub.initialized.set(true)
                        while (true) {
                            val queue = hub.pendingEvents
                            if (queue.isEmpty()) {
                                return@also
                            }
                            val event = queue.poll()
                            if (event != null) {
                                hub.executor.execute(DispatchTask(14, hub, event))
                            }
                        }
                    }
            }

            12 ->
                C0.d(target as C0)

            13 ->
                Fa.a(target as Fa)

            14 ->
                M5.c(target as M5)

            15 ->
                P.b(target as ValueSupplier)

            16 ->
                a4_2.a(target as a4_2)

            17 ->
                d8_2.A(target as d8_2)

            18 ->
                tc_2.c(target as tc_2)

            19 ->
                w5.d(target as w5)

            20 ->
                InMobiUnifiedIdService.a(target as InMobiUserDataModel)

            21 ->
                dl_2.s(target as dl_2)

            22 ->
                com.ironsource.lifecycle.b.d(target as com.ironsource.lifecycle.b)

            23 ->
                TestSuiteActivity.c(target as TestSuiteActivity)

            24 ->
                ol_2.f(target as ol_2)

            25 ->
                wu.i(target as wu)

            26 ->
                xr_2.d(target as mr_2)

            27 ->
                yr_2.b(target as IronSourceError)

            28 -> {
                (target as EventTracker).also { tracker ->
                    val settings = tracker.settings
                    // The preference flag limits th_first_open to being sent once per install. It
                    // is written only after trackEvent has been called.
                    if (!settings.`this$0`.context.getSharedPreferences("th_easytracker", 0)
                            .getBoolean("has_send_first_open_event", false)
                    ) {
                        tracker.trackEvent("th_first_open", null)
                        val editor: SharedPreferences.Editor =
                            settings.`this$0`.context.getSharedPreferences("th_easytracker", 0).edit()
                        editor.putBoolean("has_send_first_open_event", true)
                        // apply writes in the background, so the flag is saved without blocking
                        // this thread.
                        editor.apply()
                    }
                }
            }

            else ->
                `BaseFullscreenAd$play$2`.e(target as BaseFullscreenAd)
        }
    }
}
