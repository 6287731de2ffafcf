package app.dispatch2

import android.app.Activity
import android.content.Context
import android.view.InputEvent

import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.sdk.AppLovinError
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinAdRewardListener
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.inmobi.media.D5
import com.ironsource.en_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.unity3d.ads.UnityAds
import com.unity3d.services.ads.operation.show.ShowOperationState

import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter

import allfiles.AllFilesView
import app.document.DocumentRepository
import filelist.FileListStore
import tasks.QuadArgRunnable

import summary.AiSummaryClient
import summary.UploadInfoCallback

import io.bidmachine.AdsFormat
import io.bidmachine.ads.networks.gam.GAMLoader
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAd
import io.bidmachine.ads.networks.gam_dynamic.InternalFullscreenAdPresentListener
import io.bidmachine.media3.common.Format
import io.bidmachine.media3.common.util.Util
import io.bidmachine.media3.exoplayer.DecoderReuseEvaluation
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper
import io.bidmachine.media3.exoplayer.video.VideoRendererEventListener

import app.dispatch2.t_2
import app.dispatch2.u_2

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Runnable that runs one of several captured calls, chosen by [kind], on the three captured values.
 */
class SdkCallbackRunnable(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
) : Runnable {
    /**
     * Picks one call by kind; any kind above 15 or below 0 goes to the else branch. A captured
     * value of the wrong type throws ClassCastException, while nullable casts let null through.
     */
    override fun run() {
        when (kind) {
            0 -> {
                first as t_2
                val query = second as r4.e_2
                third as u_2
                query.d()
                throw NullPointerException()
            }
            1 -> l2_2.A(first as AppLovinAdRewardListener?, second as AppLovinAd?, third as Map<*, *>?)
            2 -> MaxAdViewImpl.n(
                first as MaxAdViewImpl?,
                second as com.applovin.impl.mediation.ads.a_2.a_3?,
                third as com.applovin.impl.mediation.d_2.b?
            )
            3 -> AppLovinAdServiceImpl.e(first as AppLovinAdServiceImpl?, second as AppLovinError?, third as AppLovinAdLoadListener?)
            4 -> com.applovin.impl.sdk.q_2.d(first as com.applovin.impl.sdk.q_2?, second as List<*>?, third as InputEvent?)
            5 -> z1_2.a(first as z1_2?, second as y1_2?, third as List<*>?)
            6 -> {
                val context = first as Context?
                val sharedPreferenceName = second as String?
                val applicationId = third as String?
                if (!na.a_2.b(fa.a_2::class.java)) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE.
                        val sharedPreferences = context!!.getSharedPreferences(sharedPreferenceName, 0)
                        val key = "pingForOnDevice$applicationId"
                        // Only the first run for this application id sends the install event.
                        if (sharedPreferences.getLong(key, 0L) == 0L) {
                            if (!na.a_2.b(fa.c_2::class.java)) {
                                try {
                                    fa.c_2.a.b(fa.c_2.a_2.MOBILE_APP_INSTALL, applicationId!!, emptyList())
                                } catch (th: Throwable) {
                                    na.a_2.a(fa.c_2::class.java, th)
                                }
                            }
                            // The timestamp is stored even when sending the event threw, because
                            // that error is caught above. The event is therefore not tried again
                            // on later runs.
                            val editor = sharedPreferences.edit()
                            editor.putLong(key, System.currentTimeMillis())
                            editor.apply()
                        }
                    } catch (th: Throwable) {
                        na.a_2.a(fa.a_2::class.java, th)
                    }
                }
            }
            7 -> D5.b(first as D5?, second as String?, third as String?)
            8 -> en_2.P(first as en_2?, second as AdapterNativeAdData?, third as AdapterNativeAdViewBinder?)
            9 -> ShowOperationState.d(first as ShowOperationState?, second as UnityAds.UnityAdsShowError?, third as String?)
            10 -> {
                val presenter = first as AllFilesFragmentPresenter
                val context = second as Context?
                val view = third as AllFilesView
                val docs = DocumentRepository.getInstance(context)
                    .filterDocuments(view.filterType)
                val primaryItems = FileListStore.getInstance(context).primaryItems
                // The secondary items come from the presenter's view context, not from the
                // captured context.
                val secondaryItems = FileListStore.getInstance((presenter.view as AllFilesView).context).secondaryItems
                // When filtering returns null, nothing is posted and the view is not updated.
                if (docs != null) {
                    presenter.mainHandler.post(
                        QuadArgRunnable(2, view, docs, primaryItems, secondaryItems)
                    )
                }
            }
            11 -> {
                first as AiSummaryClient
                val callback = second as AiSummaryClient.UploadCallback?
                val file = third as File
                val absolutePath = file.absolutePath
                // The builder gets three timeouts of 10 seconds each.
                val clientBuilder = pz.b0_2.a_2()
                val unit = TimeUnit.SECONDS
                clientBuilder.b(10L, unit)
                clientBuilder.c(10L, unit)
                clientBuilder.d(10L, unit)
                val okHttpClient = pz.b0_2(clientBuilder)
                val sb = StringBuilder("https://api.example/api/v1/storage/url")
                // Milliseconds become whole seconds, e.g. 1700000000123 becomes 1700000000.
                val curTimeSeconds = System.currentTimeMillis() / 1000L
                sb.append("?timestamp=").append(curTimeSeconds)
                val requestBuilder = pz.d0_2.a_2()
                requestBuilder.h(sb.toString())
                // The signed text uses the same seconds as the query, e.g. "timestamp1700000000",
                // so both must come from curTimeSeconds.
                requestBuilder.a("DC-Signature", AiSummaryClient.hmacSha1Hex("timestamp$curTimeSeconds"))
                // The request runs asynchronously; run returns before any response, which goes to
                // UploadInfoCallback with the file path.
                FirebasePerfOkHttpClient.enqueue(
                    okHttpClient.a(requestBuilder.b()),
                    UploadInfoCallback(callback, absolutePath)
                )
            }
            12 -> {
                val loader = first as GAMLoader.b?
                val listener = second as GAMLoader.c_2?
                GAMLoader.b.a(loader, third as AdsFormat?, listener)
            }
            13 -> InternalFullscreenAd.i(first as InternalFullscreenAd?, second as Activity?, third as InternalFullscreenAdPresentListener?)
            // The third value is passed on without a cast.
            14 -> Util.b(first as tf.q_2?, second as Runnable?, third)
            15 -> {
                val helper = first as OfflineLicenseHelper?
                OfflineLicenseHelper.e(second as tf.q_2?, third as DrmSession?, helper)
            }
            else -> VideoRendererEventListener.EventDispatcher.j(
                first as VideoRendererEventListener.EventDispatcher?,
                second as Format?,
                third as DecoderReuseEvaluation?
            )
        }
    }
}
