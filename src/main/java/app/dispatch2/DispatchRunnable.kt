package app.dispatch2

import android.content.pm.PackageManager
import android.os.BaseBundle
import android.os.RemoteException
import android.util.Log

import com.adtiny.core.AdsManager
import com.applovin.impl.e3_2
import com.applovin.impl.w1_2
import com.applovin.impl.x7_2
import com.applovin.impl.y3_2
import com.google.android.exoplayer2.ui.d_2
import com.google.android.gms.common.util.PlatformVersion
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.inmobi.media.Ba
import com.inmobi.media.C0
import com.inmobi.media.D5
import com.inmobi.media.ia_2
import com.inmobi.media.v0_2
import com.inmobi.media.w5
import com.unity3d.services.banners.view.ScarBannerContainer
import com.vungle.ads.internal.BannerAdImpl
import com.vungle.ads.internal.`BannerAdImpl$adPlayCallback$1`
import com.vungle.ads.internal.presenter.MRAIDPresenter

import docreader.lib.edit.ui.activity.HandDrawActivity
import docreader.lib.main.ui.activity.CopyActivity
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.reader.office.pg.control.PGControl
import docreader.lib.reader.office.pg.control.Presentation

import analytics.EventTracker
import app.activity.helpers.AppOpenInterstitialCountdown
import app.billing.BillingManager
import billing.CallbackHolder
import app.billing2.BillingErrorCode
import billingmodel.LicenseInfo
import contentload.ContentLoader
import crypto.StringCipher
import legacy.LegacyLicenseStore
import app.license.purchase.LicenseManager
import perf.TraceMetric
import epub.cache.ProgressRecorder
import proxy.ProxyNotificationRunnable
import license.presenter.LicenseLoadCallback
import readerstate.ReaderState
import readerview.DocumentReaderView
import recyclebin.RecycleBinView

import org.json.JSONException
import org.json.JSONObject

/**
 * Runs one of several posted actions on [primary], chosen by [secondary].
 */
class DispatchRunnable(@JvmField val primary: Any?, @JvmField val secondary: Int) : Runnable {

    /**
     * Any secondary outside 0..28 falls through to the last branch, and every branch casts
     * primary, so a mismatched code and object fails with ClassCastException.
     */
    override fun run() {
        when (secondary) {
            0 -> {
                // The callback is registered, and the observer added, only while a service is
                // bound. A RemoteException is logged, and in that case the observer is not added.
                val primary = this.primary as MultiInstanceInvalidationClient
                try {
                    val base_interface = primary.service
                    if (base_interface != null) {
                        primary.clientId = base_interface.registerCallback(primary.callback, primary.name)
                        val tracker = primary.invalidationTracker
                        val shared_iinvalidation_multiinstance_observer = primary.observer
                        tracker.addObserver(shared_iinvalidation_multiinstance_observer)
                    }
                } catch (e: RemoteException) {
                    Log.w("ROOM", "Cannot register multi-instance invalidation callback", e)
                }
            }

            1 -> {
                (primary as e3_2).notifyDataSetChanged()
            }

            2 -> {
                com.applovin.impl.sdk.network.b.d(primary as com.applovin.impl.sdk.network.b)
            }

            3 -> {
                (primary as com.applovin.impl.a_2).b()
            }

            4 -> {
                w1_2.a(primary as w1_2)
            }

            5 -> {
                x7_2.e(primary as x7_2)
            }

            6 -> {
                y3_2.n(primary as y3_2)
            }

            7 -> {
                val primary1 = this.primary as d_2
                primary1.o()
            }

            8 -> {
                val tracker = this.primary as SideSheetBehavior<*>.c_2
                // b is cleared before either branch, so the calls below run with it already false.
                tracker.b = false
                val sideSheetBehavior = tracker.`this$0`
                val dragHelper = sideSheetBehavior.i
                if ((dragHelper != null) && dragHelper.continueSettling()) {
                    // While the drag helper is still settling, a is called again with the same
                    // tracker.a.
                    tracker.a(tracker.a)
                } else if (sideSheetBehavior.h == 2) {
                    sideSheetBehavior.h(tracker.a)
                }
            }

            9 -> {
                // Sets up notification delegation once, unless it was already initialized
                val messaging = this.primary as FirebaseMessaging
                val context = messaging.d
                val applicationContext = context.applicationContext
                // The already-initialized flag is read from the application context's preferences,
                // or from context itself when that is null.
                if (!(applicationContext ?: context)
                        .getSharedPreferences("com.google.firebase.messaging", 0)
                        .getBoolean("proxy_notification_initialized", false)) {
                    // Delegation defaults to enabled when the manifest meta-data key is absent or
                    // the package lookup throws NameNotFoundException.
                    var delegationEnabled = true
                    try {
                        val context2 = context.applicationContext
                        val package_manager = context2.packageManager
                        if (package_manager != null) {
                            val application_info_ = package_manager.getApplicationInfo(context2.packageName, PackageManager.GET_META_DATA)
                            if (application_info_ != null) {
                                val metaData: BaseBundle? = application_info_.metaData
                                if (metaData != null && metaData.containsKey("firebase_messaging_notification_delegation_enabled")) {
                                    delegationEnabled = application_info_.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                                }
                            }
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // Ignore
                    }
                    // Below Android Q (API 29) nothing is done. From Q on,
                    // ProxyNotificationRunnable runs synchronously on this thread.
                    if (!PlatformVersion.isAtLeastQ()) {
                        Tasks.forResult<Void>(null)
                    } else {
                        val source_ = TaskCompletionSource<Void>()
                        ProxyNotificationRunnable(0, context, source_, delegationEnabled).run()
                        source_.task
                    }
                }
            }

            10 -> {
                val app_start_trace_ = this.primary as AppStartTrace
                // The null check on q makes this block record at most once per AppStartTrace.
                // Assigning a new Timer here marks the moment the block runs.
                if (app_start_trace_.q == null) {
                    app_start_trace_.q = Timer()
                    var builder_ = TraceMetric.newBuilder()
                    builder_.setName("_experiment_onDrawFoQ")
                    builder_.setClientStartTimeUs(app_start_trace_.b().a)
                    val startTimer = app_start_trace_.b()
                    val drawTimer = app_start_trace_.q
                    // The duration is the draw timer's b minus the start timer's b. For example,
                    // 1_250_000 - 1_000_000 gives 250_000, passed on as microseconds.
                    builder_.setDurationUs(drawTimer.b - startTimer.b)
                    val metric = builder_.build()
                    val builder_2 = app_start_trace_.e
                    builder_2.addSubtraces(metric)
                    // The class-load subtrace is added only when h is non-null.
                    if (app_start_trace_.h != null) {
                        builder_ = TraceMetric.newBuilder()
                        builder_.setName("_experiment_procStart_to_classLoad")
                        builder_.setClientStartTimeUs(app_start_trace_.b().a)
                        val processStartTimer = app_start_trace_.b()
                        val classLoadTimer = app_start_trace_.a()
                        builder_.setDurationUs(classLoadTimer.b - processStartTimer.b)
                        builder_2.addSubtraces(builder_.build())
                    }
                    val string_ = if (app_start_trace_.v) "true" else "false"
                    builder_2.putForegroundAttribute(string_)
                    builder_2.putCounter(app_start_trace_.t, "onDrawCount")
                    builder_2.addPerfSession(app_start_trace_.r.a())
                    // d receives the builder only after every subtrace, attribute, counter and
                    // session has been added.
                    app_start_trace_.d(builder_2)
                }
            }

            11 -> {
                Ba.b(primary as Ba)
            }

            12 -> {
                D5.c(primary as D5)
            }

            13 -> {
                ia_2.a(primary as ia_2)
            }

            14 -> {
                v0_2.b(primary as C0)
            }

            15 -> {
                w5.c(primary as w5)
            }

            16 -> {
                // Flushes events queued before the tracker was ready
                val eventTracker = primary as EventTracker
                // Replaying, clearing and setting ready all happen under the tracker's lock, so
                // code that also locks the tracker sees either the queued state or the drained,
                // ready state, never a mix.
                synchronized(eventTracker) {
                    if (!eventTracker.pendingEvents.isEmpty()) {
                        for (event in eventTracker.pendingEvents) {
                            eventTracker.track(event.name, event.params)
                        }
                        // The queue is cleared after the loop, not inside it, because removing
                        // during a for-each over the list would throw
                        // ConcurrentModificationException.
                        eventTracker.pendingEvents.clear()
                    }
                    eventTracker.ready.set(true)
                }
            }

            // The old license is copied only if it is valid, and never replaces a default license
            // that is already valid. The old preferences are cleared whenever a license was
            // parsed, even an invalid one. If decryption returns null or the JSON fails to parse,
            // license stays null and the old preferences are left as they are.
            17 -> {
                // Moves a license stored under the old preference key to the default slot, then clears the old preferences
                val licenseManager = this.primary as LicenseManager
                val licenseStore = licenseManager.licenseStore
                val preferences = licenseStore.preferences
                val context = licenseStore.context
                var license: LicenseInfo? = null
                val encrypted = preferences.getString(context, "LicenseInfo", null)
                if (encrypted != null) {
                    val decrypted = StringCipher.decrypt(licenseStore.key, encrypted)
                    if (decrypted != null) {
                        try {
                            license = licenseStore.parseLicense(JSONObject(decrypted))
                        } catch (e: JSONException) {
                            LegacyLicenseStore.LOG.error(null, e)
                        }
                    }
                }
                if (license != null) {
                    if (license.isValid()) {
                        val defaultLicense = licenseManager.getLicense("default")
                        if (defaultLicense == null || !defaultLicense.isValid()) {
                            LicenseManager.saveLicense("default", license)
                        }
                    }
                    val editor = licenseStore.preferences.edit(context)
                    if (editor != null) {
                        editor.clear()
                        // commit() writes synchronously, so the old slot is empty before this
                        // runnable returns.
                        editor.commit()
                    }
                }
            }

            18 -> {
                val queryCallback = this.primary as BillingManager.SkuQueryCallback
                // This branch always reports a MISC failure. It assumes the query callback is a
                // CallbackHolder wrapping a LicenseLoadCallback.
                val errorCode = BillingErrorCode.MISC
                ((queryCallback as CallbackHolder).callback as LicenseLoadCallback).onLoadItemsFailed(errorCode)
            }

            19 -> {
                ScarBannerContainer.a(this.primary as ScarBannerContainer)
            }

            20 -> {
                `BannerAdImpl$adPlayCallback$1`.c(this.primary as BannerAdImpl)
            }

            21 -> {
                MRAIDPresenter.d(this.primary as MRAIDPresenter)
            }

            22 -> {
                (this.primary as HandDrawActivity).finish()
            }

            23 -> {
                val readerView = this.primary as DocumentReaderView
                val progress_recorder_ = ProgressRecorder.getInstance(readerView.context)
                val savedPath = readerView.savedPath
                // The position is stored under the document type and id currently held in
                // ReaderState, not values taken from this view.
                progress_recorder_.saveProgress(ReaderState.docType, ReaderState.docId, savedPath, readerView.savedProgress)
            }

            24 -> {
                val app_open_interstitial_countdown_ = this.primary as AppOpenInterstitialCountdown
                val activity_ = app_open_interstitial_countdown_.activity
                // No interstitial is shown once the activity is finishing.
                if (!activity_.isFinishing) {
                    AdsManager.getInstance().showInterstitialAd(activity_, "I_AppBackToFront", AppOpenInterstitialCountdown.AppOpenInterstitialAdListener(app_open_interstitial_countdown_))
                }
            }

            25 -> {
                (this.primary as CopyActivity).finish()
            }

            26 -> {
                val presenter = this.primary as RecycleBinPresenter
                // The view may be null, and then the refresh is skipped.
                val view = presenter.view as RecycleBinView?
                if (view != null) {
                    view.refreshList()
                }
            }

            27 -> {
                (this.primary as ContentLoader).cancelled = true
                (this.primary as ContentLoader).finish(null)
            }

            28 -> {
                PGControl.runPendingUpdate(this.primary as PGControl)
            }

            else -> {
                Presentation.runPendingUpdate(this.primary as Presentation)
            }
        }
    }
}
