package app.dispatch2

import ads.max.MaxAdsProvider
import ads.max.SdkInitWaiter
import android.app.Activity
import android.content.Context
import android.os.Process
import android.os.StrictMode
import android.view.View
import android.view.WindowInsets
import android.webkit.WebView
import app.document.FilesMonitorController
import notification.NewFileNotifier
import app.split.model.FileInfo
import billing.PurchaseError
import callbacks.ResultCallbacks
import com.applovin.impl.l2_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdVideoPlaybackListener
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.artifex.mupdfdemo.ReaderView
import com.artifex.mupdfdemo.SignPath
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.perf.util.Timer
import com.inmobi.media.N5
import com.inmobi.media.R5
import com.inmobi.media.t3_2
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BannerAd
import com.vungle.ads.`BannerAd$adPlayCallback$1`
import com.vungle.ads.BaseFullscreenAd
import com.vungle.ads.`BaseFullscreenAd$play$2`
import com.vungle.ads.VungleError
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.ui.VungleWebClient
import contract.HomeFilesView
import extract.ExtractPageView
import sign.PdfEditView
import ads2.PurchaseController
import ump.UmpConsentRequester

/**
 * Runs one of several deferred actions, picked by [kind], on the two captured values.
 */
@Suppress("UNCHECKED_CAST")
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    /**
     * The cast for each kind must match the values captured for it, or a ClassCastException is
     * thrown here. Any kind not listed below, including a negative one, takes the last branch.
     */
    override fun run() {
        when (kind) {
            // Kind 0 always throws, whatever was captured.
            0 -> throw NullPointerException()
            1 -> {
                val state = target as UmpConsentRequester.RequestState
                val onTimeout = arg as Runnable?
                UmpConsentRequester.logger.warn("Request ump timeout. Force call onError")
                // The flag is set before onTimeout runs, so code run from it already sees the
                // request as timed out. A null arg only sets the flag.
                state.timedOut = true
                onTimeout?.run()
            }
            2 -> {
                val waiter = target as SdkInitWaiter
                MaxAdsProvider.invokeCallback(
                    waiter.callback,
                    arg as com.adtiny.core.a_2.a_3?,
                )
            }
            3 -> com.applovin.impl.adview.a_2.n(
                target as com.applovin.impl.adview.a_2,
                arg as WebView?,
            )
            4 -> l2_2.E(
                target as AppLovinAdVideoPlaybackListener?,
                arg as AppLovinAd?,
            )
            5 -> com.applovin.impl.mediation.g_2.r(
                target as com.applovin.impl.mediation.g_2,
                arg as Activity?,
            )
            6 -> com.applovin.impl.sdk.j_2.a(
                target as com.applovin.impl.sdk.j_2,
                arg as AppLovinSdkInitializationConfiguration?,
            )
            7 -> com.applovin.impl.sdk.m_2.b(
                target as com.applovin.impl.sdk.m_2,
                arg as Long?,
            )
            8 -> ReaderView.b(target as ReaderView, arg as View?)
            9 -> (target as ResultCallbacks.SimpleCallback).onComplete()
            10 -> {
                val event = target as com.google.android.exoplayer2.drm.e_2.a_2
                (arg as com.google.android.exoplayer2.drm.e_2).F(event.a, event.b)
            }
            11 -> {
                val lazySet = target as cg.s_2<Any?>
                val provider = arg as bh.b<Any?>?
                synchronized(lazySet) {
                    if (lazySet.b == null) {
                        lazySet.a.add(provider)
                    } else {
                        lazySet.b.add(provider!!.get())
                    }
                }
            }
            12 -> {
                val factory = target as dg.a_2
                val task = arg as Runnable
                // Priority and strict-mode policy are applied to the running thread before the
                // task starts, so the task runs under both. A null d leaves the thread's current
                // policy.
                Process.setThreadPriority(factory.c)
                factory.d?.let { StrictMode.setThreadPolicy(it) }
                task.run()
            }
            13 -> {
                val task = target as Runnable
                val completer = arg as dg.h_2.b
                // An Exception is passed to the completer and then rethrown, so the thread still
                // sees it. Errors skip the completer.
                try {
                    task.run()
                } catch (e: Exception) {
                    (completer as dg.`h_2$a`).`this$0`.i(e)
                    throw e
                }
            }
            14 -> {
                val producer = target as hh.p_2
                val source = arg as TaskCompletionSource<Any?>
                // Any Exception from d() fails the task instead of escaping the runnable.
                try {
                    source.setResult(producer.d())
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            15 -> {
                val collector = target as th.d_2
                val reading = collector.b(arg as Timer?)
                // A null reading is dropped and never added.
                if (reading != null) {
                    collector.b_3.add(reading)
                }
            }
            16 -> R5.a(target as MutableMap<*, *>?, arg as N5?)
            17 -> t3_2.b(target as WindowInsets?, arg as Context?)
            18 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd, arg as IronSourceError?)
            19 -> (target as PurchaseController.VerifyCallback).onFailure(arg as PurchaseError)
            20 -> Store.a(target as Int?, arg as String?)
            21 -> `BannerAd$adPlayCallback$1`.b(target as BannerAd, arg as VungleError?)
            22 -> `BaseFullscreenAd$play$2`.f(target as BaseFullscreenAd, arg as VungleError?)
            23 -> VungleInitializer.c(target as VungleInitializer, arg as VungleError?)
            24 -> VungleWebClient.c(target as VungleWebClient, arg as WebView?)
            25 -> (target as b3.b<Any?>).accept(arg as MutableList<*>?)
            26 -> {
                val signPath = arg as SignPath
                (target as PdfEditView).drawSignature(
                    signPath,
                    signPath.width,
                    signPath.height,
                    signPath.stroke,
                    signPath.color,
                )
            }
            27 -> (target as ExtractPageView).onPageExtracted(arg as String)
            28 -> {
                val controller = target as FilesMonitorController
                val file = arg as FileInfo?
                val notifier = NewFileNotifier.getInstance(controller.context)
                // The notification is only posted when this check on the notifier's context
                // passes. A null file is still passed on.
                if (com.moloco.sdk.internal.scheduling.a_2.f(notifier.context)) {
                    notifier.notifyNewFile(file)
                }
            }
            else -> (target as HomeFilesView).showFiles(arg as MutableList<*>)
        }
    }
}
