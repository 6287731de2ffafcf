/*
 * Runs one of many unrelated tasks, chosen by kind, against a target that each branch casts to the
 * type it needs. Many branches only forward the target to a static helper. Others do the work
 * inline: counting down a completion counter, loading emoji font metadata and reporting it to a
 * callback, building an app-start timing metric, and recording analytics consent. The runnable
 * holds no state of its own. Any shared state lives in the targets, and the branches that touch it
 * take the target's own lock.
 */
package androidx.activity

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.Trace

import actions.DeferredAction
import app.analytics.AnalyticsManager
import animation.AnimationController

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.s1_2

import com.applovin.impl.c2_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.t1_2
import com.applovin.impl.t5
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.util.Timer
import com.inmobi.media.D5
import com.inmobi.media.Kc
import com.inmobi.media.M5
import com.inmobi.media.s8
import com.inmobi.media.tc_2
import com.inmobi.media.v4_2
import com.inmobi.media.w3_2
import com.inmobi.media.y5
import com.vungle.ads.AnalyticsClient
import com.vungle.ads.BaseAd
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor

import media.MediaLoader

import metrics.AppProcessState
import metrics.TimingMetric

import sync.CompletionCounter

import typeface.TypefaceFactory
import typeface.TypefaceFiles

import java.nio.MappedByteBuffer
import java.util.ArrayList
import java.util.EnumMap

/** Runs the task selected by [kind] against [target]. */
@Suppress("ktlint:standard:no-empty-first-line-in-method-block")
class k_2(
    val target: Any,
    val kind: Int,
) : Runnable {
    /**
     * Counts one completion against the counter while holding its lock. When the count reaches
     * zero the counter is completed. When the count drops below zero, an IllegalStateException is
     * recorded as the counter's failure instead.
     */
    private fun decrementAndCheck() {
        (target as CompletionCounter).also { counter ->
            synchronized(counter.lock) {
                // A finished counter ignores later calls, leaving both remaining and failure as
                // they were.
                if (!counter.finished) {
                    val num = counter.remaining - 1L
                    counter.remaining = num
                    // Example: remaining 1 becomes 0 and complete() runs. Remaining 0 becomes -1,
                    // and only failure is set, without calling complete().
                    if (num <= 0L) {
                        if (num < 0L) {
                            val illegalStateException = IllegalStateException()
                            // The thread already holds this lock, and synchronized is reentrant,
                            // so this nested block does not block.
                            synchronized(counter.lock) {
                                counter.failure = illegalStateException
                            }
                        } else {
                            counter.complete()
                        }
                    }
                }
            }
        }
    }

    override fun run() {
        // Each branch casts target before doing any work, so a kind paired with a target of
        // another type throws ClassCastException.
        when (kind) {
            0 -> {
                (target as ComponentActivity.f_2)
                    .also { holder ->
                        holder.b?.run()
                        // Clearing b after running it means a second run on the same holder finds
                        // null and does nothing.
                        holder.b = null
                    }
            }

            // Nothing is collapsed unless both the toolbar's M and that object's b are non-null.
            1 -> {
                (target as Toolbar).M?.also { presenter ->
                    presenter.b?.collapseActionView()
                }
            }

            2 -> {
                (target as s1_2)
                    .a()
                throw NullPointerException()
            }

            3 ->
                (target as androidx.emoji2.text.l_2.b).also { loader ->
                    synchronized(loader.d) {
                        // With no callback in h there is nothing to report to, so the load is
                        // skipped. The check uses lock d, the same lock that guards delivery
                        // below.
                        if (loader.h == null) {
                            return@also
                        }
                    }
                    // Every outcome, success or any Throwable, is reported to h under lock d and
                    // is followed by loader.b().
                    try {
                        val fetchFonts = loader.d()
                        val resultCode = fetchFonts.resultCode
                        if (resultCode == 2) {
                            synchronized(loader.d) {}
                        }
                        // A non-zero result code is turned into an exception so that it reaches
                        // the catch below and is reported through h.a.
                        if (resultCode != 0) {
                            throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                        }
                        val metadataRepo =
                            try {
                                // Both trace sections are ended in finally blocks, so the begin
                                // and end calls stay paired even when building the typeface or the
                                // metadata throws.
                                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                                val context: Context = loader.a
                                val typeface: Typeface? = TypefaceFactory.impl.create(context, arrayOf(fetchFonts), 0)
                                val buffer: MappedByteBuffer? = TypefaceFiles.mapFile(loader.a, fetchFonts.uri)
                                // Both the typeface and the mapped font file are required, and a
                                // missing one of either gives the same exception.
                                if (buffer == null || typeface == null) {
                                    throw RuntimeException("Unable to open file.")
                                }
                                try {
                                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                                    androidx.emoji2.text.n_2(typeface, androidx.emoji2.text.m_2.a(buffer))
                                } finally {
                                    Trace.endSection()
                                }
                            } finally {
                                Trace.endSection()
                            }
                        // h is read again under the lock, and the safe call skips delivery if it
                        // is null by now.
                        synchronized(loader.d) {
                            loader.h?.b(metadataRepo)
                        }
                        loader.b()
                    } catch (error: Throwable) {
                        synchronized(loader.d) {
                            loader.h?.a(error)
                        }
                        loader.b()
                    }
                }

            // Always fails with a NullPointerException.
            4 -> throw NullPointerException()

            // Always fails with a NullPointerException.
            5 -> throw NullPointerException()

            // This kind and several others (7 to 10, 19 to 26 and 28) only pass the cast target to
            // a static helper and add no logic here.
            6 ->
                c2_2.a(target as c2_2)

            7 ->
                MaxAdViewImpl.m(target as MaxAdViewImpl)

            8 ->
                AppLovinNativeAdImpl.b(target as AppLovinNativeAdImpl)

            9 ->
                t1_2.I(target as t1_2)

            10 ->
                t5.h(target as t5)

            11 ->
                (target as com.facebook.internal.n_2.a_2).onCompleted()

            12 ->
                (target as DeferredAction)
                    .process()

            // The flag c makes this branch act only once per reference. Even when b is null, the
            // reference is still removed from the owner's n collection and marked done.
            13 ->
                (target as com.google.android.exoplayer2.drm.b.e_2).also { reference ->
                    if (!reference.c) {
                        reference.b?.a(reference.a)
                        reference.`this$0`.n.remove(reference)
                        reference.c = true
                    }
                }

            14 -> decrementAndCheck()
            15 ->
                (target as MediaLoader)
                    .finishPreparation()

            16 ->
                (target as AnimationController).followUpAnimator.start()

            17 ->
                (target as TextInputLayout).d.requestLayout()

            // Builds a metric named _as that spans from the start timer to l. Its sub-metrics run
            // from the start to j and, only when k is set, from j to k and from k to l. Each
            // duration is the difference of the two timers' b values.
            18 ->
                (target as AppStartTrace).also { appStartTrace ->
                    val builder = TimingMetric.newBuilder()
                    builder.setName("_as")
                    builder.setClientStartTimeUs(appStartTrace.a().a)
                    val startTimer: Timer = appStartTrace.a()
                    val timer2: Timer = appStartTrace.l
                    builder.setDurationUs(timer2.b - startTimer.b)
                    // Example: start b 1000, j 1500, k 2000 and l 3000 give _as a duration of
                    // 2000, with sub-metrics _astui 500, _astfd 500 and _asti 1000. With k null,
                    // only _astui is added.
                    val arrayList = ArrayList<TimingMetric>(3)
                    val builder2 = TimingMetric.newBuilder()
                    builder2.setName("_astui")
                    builder2.setClientStartTimeUs(appStartTrace.a().a)
                    val startTimer2: Timer = appStartTrace.a()
                    val timer3: Timer = appStartTrace.j
                    builder2.setDurationUs(timer3.b - startTimer2.b)
                    arrayList.add(builder2.build())
                    if (appStartTrace.k != null) {
                        val builder3 = TimingMetric.newBuilder()
                        builder3.setName("_astfd")
                        builder3.setClientStartTimeUs(appStartTrace.j.a)
                        val timer4: Timer = appStartTrace.j
                        val timer5: Timer = appStartTrace.k
                        builder3.setDurationUs(timer5.b - timer4.b)
                        arrayList.add(builder3.build())
                        val builder4 = TimingMetric.newBuilder()
                        builder4.setName("_asti")
                        builder4.setClientStartTimeUs(appStartTrace.k.a)
                        val timer6: Timer = appStartTrace.k
                        val timer7: Timer = appStartTrace.l
                        builder4.setDurationUs(timer7.b - timer6.b)
                        arrayList.add(builder4.build())
                    }
                    builder.addSubMetrics(arrayList)
                    // The sessions from r are attached before the metric is built and logged with
                    // the FOREGROUND_BACKGROUND process state.
                    builder.addSessions(appStartTrace.r.toProto())
                    val metric = builder.build()
                    val state = AppProcessState.FOREGROUND_BACKGROUND
                    appStartTrace.b.log(metric, state)
                }

            19 ->
                D5.a(target as D5)

            20 ->
                Kc.a(target as Kc)

            21 ->
                M5.a(target as M5)

            22 ->
                s8.b(target as s8)

            23 ->
                tc_2.a(target as tc_2)

            24 ->
                v4_2.a(target as w3_2)

            25 ->
                y5.x(target as y5)

            26 ->
                com.ironsource.lifecycle.b.a(target as com.ironsource.lifecycle.b)

            // Sets all four consent types to GRANTED, then copies each into a bundle according to
            // the value's ordinal. Ordinal 0 writes granted and ordinal 1 writes denied. Any other
            // ordinal leaves that key out of the bundle.
            27 -> {
                (target as AnalyticsManager).also { manager ->
                    val enumMap =
                        EnumMap<FirebaseAnalytics.b, FirebaseAnalytics.a_2>(FirebaseAnalytics.b::class.java)
                    val analyticsStorage = FirebaseAnalytics.b.ANALYTICS_STORAGE
                    val granted = FirebaseAnalytics.a_2.GRANTED
                    enumMap.put(analyticsStorage, granted)
                    val adStorage = FirebaseAnalytics.b.AD_STORAGE
                    enumMap.put(adStorage, granted)
                    val adUserData = FirebaseAnalytics.b.AD_USER_DATA
                    enumMap.put(adUserData, granted)
                    val adPersonalization = FirebaseAnalytics.b.AD_PERSONALIZATION
                    enumMap.put(adPersonalization, granted)
                    val analytics = manager.firebaseAnalytics
                    val bundle = Bundle()
                    enumMap[adStorage]?.let {
                        when (it.ordinal) {
                            0 -> bundle.putString("ad_storage", "granted")
                            1 -> bundle.putString("ad_storage", "denied")
                        }
                    }
                    enumMap[analyticsStorage]?.let {
                        when (it.ordinal) {
                            0 -> bundle.putString("analytics_storage", "granted")
                            1 -> bundle.putString("analytics_storage", "denied")
                        }
                    }
                    enumMap[adUserData]?.let {
                        when (it.ordinal) {
                            0 -> bundle.putString("ad_user_data", "granted")
                            1 -> bundle.putString("ad_user_data", "denied")
                        }
                    }
                    enumMap[adPersonalization]?.let {
                        when (it.ordinal) {
                            0 -> bundle.putString("ad_personalization", "granted")
                            1 -> bundle.putString("ad_personalization", "denied")
                        }
                    }
                    // The bundle, holding only the keys written above, is passed to
                    // analytics.a.zzc in a single call.
                    analytics.a.zzc(bundle)
                }
            }

            // Any kind outside 0 to 28, including a negative one, reaches the final else branch
            // and BaseAd.a, so the target must then be a BaseAd.
            28 ->
                AnalyticsClient.b(target as VungleThreadPoolExecutor)

            else -> BaseAd.a(target as BaseAd)
        }
    }
}
