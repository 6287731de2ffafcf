package app.dispatch2

import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.webkit.WebView

import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener
import com.applovin.impl.t1_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdDisplayListener
import com.applovin.sdk.AppLovinPostbackListener
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.B1
import com.inmobi.media.M5
import com.inmobi.media.P1
import com.inmobi.media.Sa
import com.inmobi.media.Va
import com.inmobi.media.n1_2
import com.inmobi.media.tc_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.dl_2
import com.ironsource.e7_2
import com.ironsource.fj_2
import com.ironsource.gl_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.ironsource.ol_2
import com.ironsource.ou_2
import com.ironsource.ql_2
import com.ironsource.yl_2
import com.unity3d.ironsourceads.banner.BannerAdView
import com.unity3d.ironsourceads.interstitial.InterstitialAd
import com.unity3d.mediation.LevelPlayAdInfo
import com.vungle.ads.BaseAd
import com.vungle.ads.VungleError
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`

import docreader.lib.edit.ui.presenter.EditPDFPresenter
import docreader.lib.epub.ui.presenter.BookmarkPresenter

import callbacks.ResultCallback
import app.common.BackgroundExecutor
import concurrent.TaskRunner
import documents.LoadRequest
import eventqueue.EventUploadQueue
import jobs.CallbackJob
import app.push.PushActionHandler
import runnables.ContextTask
import tasks.ResultTask

import java.io.File

/**
 * Runs one of several posted actions with two arguments, chosen by [tertiary].
 */
class DualArgRunnable(@JvmField val tertiary: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : Runnable {

    /**
     * Any tertiary outside 0..28 falls through to the bookmark branch, which casts both arguments.
     */
    override fun run() {
        when (tertiary) {
            0 -> {
                val client = primary as MultiInstanceInvalidationClient
                var tables = secondary as Array<String>
                val tracker = client.invalidationTracker
                // The table names are copied so observers never receive the caller's array.
                tables = tables.copyOf()
                // Iterating while holding observerMap's lock keeps concurrent add or remove from
                // changing the map mid-loop.
                synchronized(tracker.observerMap) {
                    val iterator_ = tracker.observerMap.iterator()
                    while (iterator_.hasNext()) {
                        val entry_ = iterator_.next()
                        val observer = entry_.key
                        val wrapper = entry_.value
                        // Observers registered by the client itself are skipped
                        if (observer !is MultiInstanceInvalidationClient.ClientObserver) {
                            wrapper.notifyByTableNames(tables)
                        }
                    }
                }
            }

            1 -> {
                h2_2.e(primary as h2_2, secondary as AppLovinAd)
            }

            2 -> {
                l2_2.C(primary as AppLovinPostbackListener, secondary as String)
            }

            3 -> {
                l2_2.J(primary as AppLovinAdDisplayListener, secondary as AppLovinAd)
            }

            4 -> {
                l2_2.i(primary as AppLovinNativeAdLoadListener, secondary as AppLovinError)
            }

            5 -> {
                s3_2.e(primary as s3_2, secondary as WebView)
            }

            6 -> {
                t1_2.C(primary as t1_2, secondary as String)
            }

            7 -> {
                // Puts the events back for a retry, giving up after five attempts
                val responseCode = primary as Int?
                val processedEvents = secondary as List<*>
                // Only a response outside the accepted codes and inside the retryable ones puts
                // the batch back. Any other code leaves the batch out of the queue.
                if (responseCode !in EventUploadQueue.acceptedCodes && responseCode in EventUploadQueue.retryableCodes) {
                    // Once retryCount reaches 5, the whole pending queue is dropped, including
                    // events queued since, and the count restarts at 0. Starting from 0, that
                    // allows five re-adds, and the sixth retryable failure clears the queue.
                    if (EventUploadQueue.retryCount >= 5) {
                        EventUploadQueue.getPendingEvents().clear()
                        EventUploadQueue.retryCount = 0
                    } else {
                        // The batch is inserted at index 0, so it goes ahead of events queued
                        // after it was taken.
                        EventUploadQueue.getPendingEvents().addAll(0, processedEvents as Collection<Nothing>)
                        EventUploadQueue.retryCount++
                    }
                }
            }

            8 -> {
                val primary_: JobService = primary as JobInfoSchedulerService
                val job_parameters_ = secondary as JobParameters
                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                primary_.jobFinished(job_parameters_, false)
            }

            9 -> {
                val notifyTask = primary as CallbackJob.NotifyTask
                val callback = secondary as ResultCallback
                // The empty block only waits until no other thread holds the callback's lock
                // before the job notifies it.
                synchronized(callback) {}
                val job = notifyTask.job
                job.notifyCallback(callback)
            }

            10 -> {
                val deliverTask = primary as ResultTask.DeliverTask
                val callback = secondary as ResultCallback
                deliverTask.target.deliver(callback)
            }

            11 -> {
                val task = primary as Runnable
                val failureListener = secondary as TaskRunner.FailureListener
                // Exceptions, but not Errors, thrown by the task go to the owner. The listener
                // must be a DefaultFailureListener.
                try {
                    task.run()
                } catch (e: Exception) {
                    (failureListener as TaskRunner.DefaultFailureListener).owner.onTaskFailed(e)
                }
            }

            12 -> {
                B1.x(primary as B1, secondary as AdMetaInfo)
            }

            13 -> {
                M5.a(primary as M5, secondary as P1)
            }

            14 -> {
                Sa.a(primary as Sa, secondary as Va)
            }

            15 -> {
                tc_2.a(primary as tc_2, secondary as InMobiAdRequestStatus)
            }

            16 -> {
                tc_2.a(primary as tc_2, secondary as n1_2)
            }

            17 -> {
                InMobiSdk.c(primary as SdkInitializationListener, secondary as String)
            }

            18 -> {
                dl_2.p(primary as dl_2, secondary as String)
            }

            19 -> {
                e7_2.c(primary as e7_2, secondary as BannerAdView)
            }

            20 -> {
                fj_2.b(primary as fj_2, secondary as InterstitialAd)
            }

            21 -> {
                gl_2.u(primary as gl_2, secondary as LevelPlayAdInfo)
            }

            22 -> {
                ol_2.j(primary as ol_2, secondary as ql_2)
            }

            23 -> {
                ou_2.b(primary as ou_2, secondary as TestSuiteActivity)
            }

            24 -> {
                yl_2.a(primary as yl_2, secondary as String)
            }

            25 -> {
                BaseAd.b(primary as BaseAd, secondary as VungleError)
            }

            26 -> {
                `DefaultAdLoader$fetchAdMetadata$1`.a(primary as DefaultAdLoader, secondary as Throwable)
            }

            27 -> {
                val context_ = secondary as Context
                // "notification" is Context.NOTIFICATION_SERVICE. When notifications are disabled,
                // the push only logs a warning and no task is started.
                val notification_manager_ = context_.getSystemService("notification") as NotificationManager
                if (notification_manager_.areNotificationsEnabled()) {
                    BackgroundExecutor.executor.execute(ContextTask(context_, 1))
                } else {
                    PushActionHandler.LOG.warn("Can't handle keep alive push without notification permission.")
                }
            }

            28 -> {
                val editPDFPresenter_ = primary as EditPDFPresenter
                val loadRequest_ = secondary as LoadRequest
                val path = loadRequest_.path
                val file_ = File(path)
                // The cache entry is removed only when the file existed and delete() succeeded.
                // Otherwise the cache is left unchanged.
                if (file_.exists()) {
                    val deleted = file_.delete()
                    if (deleted) {
                        editPDFPresenter_.loader.cache.remove(loadRequest_.path)
                    }
                }
            }

            else -> {
                val primary_ = primary as BookmarkPresenter
                val file_ = secondary as File
                // The bookmarks are loaded on this thread. Only the result is posted to the
                // presenter's handler, under code 25.
                val list_ = primary_.bookmarkStore.load(file_)
                primary_.handler.post(IndexedTaskRunnable(25, primary_, list_))
            }
        }
    }
}
