package app.dispatch6

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Pair

import billing.BillingClientWrapper
import billing.BillingEnums
import billing.PrefStore

import app.device.MediaScanUtils

import views.RecycleBinView
import views.SearchView

import cn.hutool.core.io.watch.watchers.DelayWatcher

import com.applovin.impl.g4_2
import com.applovin.impl.mediation.g_2
import com.applovin.impl.q0_2
import com.applovin.impl.q2_2
import com.applovin.impl.u0_2
import com.facebook.FacebookRequestError
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.firebase.perf.session.gauges.GaugeManager
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.jd_2
import com.ironsource.uj_2
import com.unity3d.ads.IUnityAdsInitializationListener
import com.unity3d.ads.UnityAds
import com.unity3d.ironsourceads.InitListener
import com.unity3d.ironsourceads.InitRequest
import com.unity3d.services.core.properties.SdkProperties

import concurrent.DelegatingExecutor
import concurrent.DelegatingFuture

import app.action.ActionRunnable
import pages.PageSelector
import docreader.adapter.FileSelectAdapter
import docreader.adapter.VisibilityRunnable
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.main.ui.presenter.SearchPresenter
import docreader.lib.reader.office.pg.control.PGControl
import docreader.lib.reader.office.pg.model.PGModel
import docreader.lib.reader.presenter.OfficeViewerPresenter
import docreader.lib.split.ui.presenter.SplitPagePresenter

import reader.ReaderLogHolder

import docview.ReaderScreen

import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAd
import io.bidmachine.ads.networks.gam.InternalGAMFullscreenAdPresentListener
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.MediaSourceList
import io.bidmachine.media3.exoplayer.audio.AudioRendererEventListener
import io.bidmachine.media3.exoplayer.source.MediaLoadData
import io.bidmachine.media3.exoplayer.source.MediaSource
import io.bidmachine.media3.exoplayer.source.ads.AdsMediaSource

import app.files2.FileUtils

import pdf.extract.DispatchTask

import syvevel.PageCacheKey

import jobs.JobRunnable
import work.WorkRunnable

import java.io.File
import java.io.IOException
import java.nio.file.Path
import java.nio.file.WatchEvent
import java.util.concurrent.Executor

import kotlin.jvm.internal.i0_2

import crashguard.CrashGuard
import errors.SdkException
import errors.ServiceException
import events.EventTracker
import log.Logger
import metrics.GaugeMetric
import metrics.PerfMetric
import metrics.ProcessState
import perflogging.PerfLogger
import store.FileStore
import transport.TransportManager

/**
 * Runs one of several deferred actions chosen by taskId. Each branch casts target, firstArg and
 * secondArg to its own types, so a mismatch fails with ClassCastException only when run()
 * executes, not at construction.
 */
class TaskRunnable(
    val taskId: Int,
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {

    override fun run() {
        // taskId values 0 to 20 have their own branches. Any other value, including a negative
        // one, falls through to the final else branch.
        when (taskId) {
            0 -> {
                DelayWatcher.a(target as DelayWatcher, firstArg as Path, secondArg as WatchEvent<*>)
            }
            1 -> {
                g4_2.a(target as g4_2, firstArg as Executor, secondArg as g4_2.b)
            }
            2 -> {
                g_2.h(target as g_2, firstArg as q2_2, secondArg as Runnable)
            }
            3 -> {
                u0_2.b(target as u0_2, firstArg as q0_2, secondArg as Activity)
            }
            4 -> {

                val it = target as i0_2
                val type = firstArg as BillingEnums.Version
                val context = secondArg as Context
                val store = PrefStore.instance
                // While CrashGuard reports PrefStore as crashing, the subscription query is
                // skipped entirely. Any Throwable from the query is handed to CrashGuard under
                // PrefStore, so it never escapes run().
                if (!CrashGuard.isCrashing(PrefStore::class.java)) {
                    try {
                        (it.a as BillingClientWrapper).queryPurchases(BillingEnums.ProductType.SUBS, JobRunnable(7, type, context))
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(PrefStore::class.java, e)
                    }
                }

            }
            5 -> {
                val handler = target as NativeAppLoginMethodHandler

                val request = firstArg as LoginClient.Request
                val extras = secondArg as Bundle

                // k runs before u with the same extras and request. A ServiceException reports the
                // fields of its FacebookRequestError, while any other SdkException reports only
                // its message, with null for the other two values.
                try {
                    handler.k(extras, request)
                    handler.u(extras, request)
                } catch (e: ServiceException) {
                    val requestError: FacebookRequestError = e.requestError
                    handler.p(request, requestError.d, requestError.a(), requestError.b_3.toString())
                } catch (e: SdkException) {
                    handler.p(request, null, e.message, null)
                }

            }
            6 -> {

                val executor = target as DelegatingExecutor
                val command = firstArg as Runnable
                val completer = secondArg as DelegatingFuture.Completer
                // The command and its completer are wrapped together. The wrapper, not the bare
                // command, goes to the underlying delegate.
                val task = WorkRunnable(13, command, completer)
                executor.delegate.execute(task)
            }
            7 -> {
                GaugeManager.d(target as GaugeManager, firstArg as String, secondArg as ProcessState)
            }
            8 -> {
                val transportManager = target as TransportManager
                val gaugeMetric = firstArg as GaugeMetric
                val state = secondArg as ProcessState

                val logger: PerfLogger = TransportManager.logger

                // The metric carries only the gauge data and is queued together with the given
                // process state.
                val builder: PerfMetric.Builder = PerfMetric.newBuilder()

                builder.setGaugeMetric(gaugeMetric)
                transportManager.enqueue(builder, state)

            }
            9 -> {
                jd_2.a(target as AdConfig.WebAssetCacheConfig, firstArg as jd_2, secondArg as Context)
            }
            10 -> {
                uj_2.d(target as InitRequest, firstArg as Context, secondArg as InitListener)
            }
            11 -> {
                SdkProperties.a(target as IUnityAdsInitializationListener, firstArg as UnityAds.UnityAdsInitializationError, secondArg as String)
            }
            12 -> {
                (target as EventTracker).track(firstArg as String, secondArg as String)
            }
            13 -> {
                val it = target as RecycleBinPresenter

                val view = firstArg as RecycleBinView

                val list = secondArg as List<*>

                val LOG: Logger = RecycleBinPresenter.LOG


                try {


                    // The restore and the media scan both run on this thread. The main-thread post
                    // comes only after the scan call returns, so the view gets the restored list
                    // afterwards.
                    val context = view.context
                    val list2 = FileUtils.restoreFromRecycleBin(context, list)
                    MediaScanUtils.scanPathsAndWait(context, list2)
                    it.mainHandler.post(JobRunnable(28, it, list2))


                } catch (e: Exception) {
                    // Any failure in the restore, scan or post is rethrown unchecked, wrapping the
                    // cause.
                    throw RuntimeException(e)
                }

            }
            14 -> {
                val presenter = target as SearchPresenter
                val context = firstArg as Context
                val view = secondArg as SearchView

                val LOG: Logger = SearchPresenter.log

                // The store items are read on this thread, and only the view update is posted to
                // the main handler.
                presenter.mainHandler.post(DispatchTask(3,
                    view,
                    FileStore.getInstance(context).items
                ))
            }
            15 -> {
                val adapter = target as FileSelectAdapter
                val path = firstArg as String
                val holder = secondArg as FileSelectAdapter.FileViewHolder

                // The membership test runs here, and only the visibility change goes through the
                // adapter's handler.
                val isChecked: Boolean = adapter.preferences.contains(path)


                adapter.handler.post(VisibilityRunnable(holder, isChecked))

            }
            16 -> {

                val it = target as OfficeViewerPresenter

                val control = firstArg as PGControl
                val filePath = secondArg as String

                val LOG: Logger = OfficeViewerPresenter.LOG

                // Lazily create the shared singleton
                if (ReaderLogHolder.instance == null) {
                    synchronized(ReaderLogHolder::class.java) {
                        // A second null check inside the lock lets only one of two racing threads
                        // create the instance.
                        if (ReaderLogHolder.instance == null) {
                            ReaderLogHolder.instance = ReaderLogHolder()
                        }
                    }
                }

                val ref2 = OfficeViewerPresenter.OfficeViewerPresenterRef(it)

                val pgModel: PGModel = control.pgModel
                val file = File(filePath)
                val list = ArrayList<PageCacheKey>()
                val slideCount = pgModel.slideCount
                // This builds one key per slide index, each with the file's modification time.
                // With 3 slides the keys use indices 0, 1 and 2 and the log reads "onFinish 3".
                // With 0 slides an empty list is still posted. File.lastModified returns 0 for a
                // missing file.
                for (i in 0 until slideCount) {
                    list.add(PageCacheKey(control, filePath, i, file.lastModified()))
                }
                val message = "onFinish " + list.size
                OfficeViewerPresenter.LOG.debug(message)

                ref2.presenter.mainHandler.post(ActionRunnable(2, ref2, list))
            }
            17 -> {
                val it = target as SplitPagePresenter
                val readerScreen = firstArg as ReaderScreen
                val filePath = secondArg as String
                PageSelector.getInstance()
                val context = readerScreen.context
                val a2 = SplitPagePresenter.LoadCallback(it)
                PageSelector.loadPages(context, filePath, a2)

            }
            18 -> {
                InternalGAMFullscreenAd.h(target as InternalGAMFullscreenAd, firstArg as Activity, secondArg as InternalGAMFullscreenAdPresentListener)
            }
            19 -> {
                MediaSourceList.a_2.c(target as MediaSourceList.a_2, firstArg as Pair<*, *>, secondArg as MediaLoadData)
            }
            20 -> {
                AudioRendererEventListener.EventDispatcher.d(target as AudioRendererEventListener.EventDispatcher, firstArg as Format, secondArg as DecoderReuseEvaluation)
            }
            else -> {
                AdsMediaSource.b.b(target as AdsMediaSource.b, firstArg as MediaSource.MediaPeriodId, secondArg as IOException)
            }
        }
    }
}
