/*
 * Gathers many unrelated single-method interfaces into one class, so one instance can act as a
 * filter, matcher, editor, JSON reader, bundle decoder or callback. Several methods cast their
 * untyped argument to the type they expect and pass it straight to a library helper, returning
 * that helper's result. The only state is the immutable kind given at construction. apply,
 * fromBundle and j branch on it, and the other methods ignore it. No call order is needed between
 * methods. Where a method casts, an argument of the wrong type fails with a ClassCastException at
 * the cast and is not checked beforehand.
 */
package app.dispatch5

import analytics.AnalyticsCallback
import android.content.Context
import android.os.Bundle
import android.util.JsonReader
import bridge.CloudBridgeSettingsCallback
import cn.hutool.core.lang.Editor
import cn.hutool.core.lang.Filter
import cn.hutool.core.lang.Matcher
import cn.hutool.core.text.CharSequenceUtil
import cn.hutool.core.util.ArrayUtil
import cn.hutool.core.util.CharUtil
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.v4_2
import com.facebook.GraphRequest
import com.facebook.internal.l_2
import com.facebook.internal.p_2
import com.google.android.exoplayer2.drm.DrmInitData
import com.google.android.exoplayer2.metadata.Metadata
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.ComponentRegistrar
import com.unity3d.services.ads.token.INativeTokenGeneratorListener
import com.unity3d.services.ads.token.InMemoryTokenStorage
import components.RegistrarProcessor
import crash.BuildIdInfo
import events.ParameterRules
import function.Mapper
import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.Function
import io.bidmachine.ads.networks.nast.NastParams
import io.bidmachine.media3.exoplayer.analytics.PlayerId
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecInfo
import io.bidmachine.media3.exoplayer.mediacodec.MediaCodecUtil
import io.bidmachine.media3.exoplayer.source.MediaParserExtractorAdapter
import io.bidmachine.media3.exoplayer.source.ProgressiveMediaExtractor
import java.io.IOException
import json.JsonMapper
import media.BundleCodec
import media.MediaTimeline
import media.PercentRating
import media.TrackFormat
import org.json.JSONException
import org.json.JSONObject
import org.mozilla.javascript.i5_2
import org.mozilla.javascript.l5_2
import org.mozilla.javascript.m5_2
import report.ReportJsonParser
import safety.CrashGuard
import sdk.LogCategory
import sdk.RequestMethod
import sdk.SdkConfig
import settings.SettingsLoader
import util.BundleBinders
import util.ClassLoaderSource
import util.Flags
import util.Listeners
import util.Preconditions
import version.LibraryVersion
import video.ColorSpec

/**
 * kind never changes after construction. apply tests 4 and 5, fromBundle tests 10 and 11, and j
 * tests 7. Any other value falls into the else branch of each of these methods.
 */
class MultiTypeAdapter(
    @JvmField val kind: Int
) : Subject.Notifier,
    Filter<Any?>,
    Matcher<Any?>,
    Editor<Any?>,
    Mapper,
    l_2.a_2,
    JsonMapper.ValueReader,
    BundleCodec.Creator,
    Listeners.IterationFinished,
    LibraryVersion.Extractor,
    RegistrarProcessor,
    ReportJsonParser.ObjectParser,
    SettingsLoader.Callback,
    INativeTokenGeneratorListener,
    Executable<Any?>,
    Function<Any?, Any?>,
    MediaCodecUtil.f_2<Any?>,
    ProgressiveMediaExtractor.Factory,
    m5_2.a_2 {
    /**
     * The cast throws when t is not an AnalyticsCallback, and also when t is null, because the
     * target type is non-null.
     */
    override fun invoke(t: Any?, flags: Flags) {
        val listener = t as AnalyticsCallback
    }

    /**
     * For example, kind 4 with a v4_2 argument goes to z and kind 5 goes to
     * AppLovinNativeAdImpl.u. Any other kind, such as 0, passes t to NastParams.a without a cast.
     */
    override fun apply(t: Any?): Any? {
        return when (kind) {
            4 -> com.applovin.impl.sdk.ad.b.z(t as v4_2)
            5 -> AppLovinNativeAdImpl.u(t as v4_2)
            else -> NastParams.a(t)
        }
    }

    /**
     * Returns the registrar's own component list as is; nothing is filtered or copied here.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<*> {
        return registrar.components
    }

    /**
     * Reads exactly one JSON object. The reader must be positioned just before its opening brace.
     * On return it sits past the closing brace.
     */
    @Throws(IOException::class)
    override fun parse(reader: JsonReader): Any? {
        val builder = BuildIdInfo.Builder()
        reader.beginObject()
        // Keys may come in any order. A repeated key overwrites the earlier value. A key that is
        // missing leaves that builder field unset.
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "libraryName" -> {
                    // nextString throws if the value is not a string or number, so a malformed
                    // field aborts the whole parse.
                    builder.libraryName = reader.nextString() ?: throw NullPointerException("Null libraryName")
                }
                "arch" -> {
                    builder.arch = reader.nextString() ?: throw NullPointerException("Null arch")
                }
                "buildId" -> {
                    builder.buildId = reader.nextString() ?: throw NullPointerException("Null buildId")
                }
                else -> reader.skipValue()
            }
        }
        // The closing brace must be consumed so that whoever reads next from the same reader
        // starts at the following token.
        reader.endObject()
        return builder.build()
    }

    /**
     * With hutool's isNotEmpty, null and "" both give false and "a" gives true. A non-CharSequence
     * argument fails the cast.
     */
    override fun accept(t: Any?): Boolean {
        return CharSequenceUtil.isNotEmpty(t as CharSequence?)
    }

    override fun createProgressiveMediaExtractor(id: PlayerId): ProgressiveMediaExtractor {
        return MediaParserExtractorAdapter.a(id)
    }

    /**
     * i is the running index for the initialization-data loop in the kind 10 branch. The other
     * branches do not use it.
     */
    override fun fromBundle(bundle: Bundle): BundleCodec {
        var i = 0
        when (kind) {
            10 -> {
                // Every scalar field below falls back to this default instance's value when its
                // key is absent, so a sparse bundle still yields a complete format.
                val defaultInstance = TrackFormat.DEFAULT
                val builder = TrackFormat.Builder()
                // The class loader must be set before the getParcelable calls below. Without it,
                // the bundle cannot resolve the Metadata and DrmInitData classes while
                // unparcelling.
                bundle.classLoader = ClassLoaderSource::class.java.classLoader

                // getString returns null for an absent key, and so does a key stored as null.
                // Either case takes the default.
                builder.id = bundle.getString(TrackFormat.keyForField(0)) ?: defaultInstance.id
                builder.label = bundle.getString(TrackFormat.keyForField(1)) ?: defaultInstance.label
                builder.language = bundle.getString(TrackFormat.keyForField(2)) ?: defaultInstance.language
                // A Bundle getInt with a default value returns that default both when the key is
                // absent and when the stored value has another type.
                builder.selectionFlags = bundle.getInt(TrackFormat.keyForField(3), defaultInstance.selectionFlags)
                builder.roleFlags = bundle.getInt(TrackFormat.keyForField(4), defaultInstance.roleFlags)
                builder.averageBitrate = bundle.getInt(TrackFormat.keyForField(5), defaultInstance.averageBitrate)
                builder.peakBitrate = bundle.getInt(TrackFormat.keyForField(6), defaultInstance.peakBitrate)
                builder.codecs = bundle.getString(TrackFormat.keyForField(7)) ?: defaultInstance.codecs
                builder.metadata = bundle.getParcelable<Metadata>(TrackFormat.keyForField(8)) ?: defaultInstance.metadata
                builder.containerMimeType =
                    bundle.getString(TrackFormat.keyForField(9)) ?: defaultInstance.containerMimeType
                builder.sampleMimeType =
                    bundle.getString(TrackFormat.keyForField(10)) ?: defaultInstance.sampleMimeType
                builder.maxInputSize = bundle.getInt(TrackFormat.keyForField(11), defaultInstance.maxInputSize)
                var data: ByteArray?
                val initDatas = mutableListOf<ByteArray>()
                // Reads entries under indices 0, 1, 2 and so on until the first missing one. With
                // entries at 0 and 1 and none at 2, the list holds two arrays. If index 1 is
                // missing, index 2 and all later indices are never read.
                while (true) {
                    data = bundle.getByteArray(TrackFormat.keyForInitializationData(i))
                    if (data == null) break
                    i++
                    initDatas.add(data)
                }
                builder.initializationData = initDatas

                builder.drmInitData = bundle.getParcelable<DrmInitData>(TrackFormat.keyForField(13))
                builder.subsampleOffsetUs =
                    bundle.getLong(TrackFormat.keyForField(14), defaultInstance.subsampleOffsetUs)
                builder.width = bundle.getInt(TrackFormat.keyForField(15), defaultInstance.width)
                builder.height = bundle.getInt(TrackFormat.keyForField(16), defaultInstance.height)
                builder.frameRate = bundle.getFloat(TrackFormat.keyForField(17), defaultInstance.frameRate)
                builder.rotationDegrees =
                    bundle.getInt(TrackFormat.keyForField(18), defaultInstance.rotationDegrees)
                builder.pixelWidthHeightRatio =
                    bundle.getFloat(TrackFormat.keyForField(19), defaultInstance.pixelWidthHeightRatio)
                builder.projectionData = bundle.getByteArray(TrackFormat.keyForField(20))
                builder.stereoMode = bundle.getInt(TrackFormat.keyForField(21), defaultInstance.stereoMode)
                // Color info is stored as a nested bundle and is decoded only when present.
                // Otherwise the builder keeps its own colorInfo.
                val colorInfoBundle = bundle.getBundle(TrackFormat.keyForField(22))
                if (colorInfoBundle != null) {
                    builder.colorInfo = ColorSpec.CREATOR.fromBundle(colorInfoBundle) as ColorSpec
                }
                builder.channelCount = bundle.getInt(TrackFormat.keyForField(23), defaultInstance.channelCount)
                builder.sampleRate = bundle.getInt(TrackFormat.keyForField(24), defaultInstance.sampleRate)
                builder.pcmEncoding = bundle.getInt(TrackFormat.keyForField(25), defaultInstance.pcmEncoding)
                builder.encoderDelay = bundle.getInt(TrackFormat.keyForField(26), defaultInstance.encoderDelay)
                builder.encoderPadding = bundle.getInt(TrackFormat.keyForField(27), defaultInstance.encoderPadding)
                builder.accessibilityChannel =
                    bundle.getInt(TrackFormat.keyForField(28), defaultInstance.accessibilityChannel)
                builder.cryptoType = bundle.getInt(TrackFormat.keyForField(29), defaultInstance.cryptoType)

                // The builder is complete at this point. The returned object is built from it
                // directly.
                return TrackFormat(builder)
            }
            11 -> {
                // The int under key "0" (0 in radix 36) must equal 1. An absent key reads as -1
                // and fails the check, so the rating is not decoded.
                Preconditions.checkArgument(bundle.getInt(0.toString(36), -1) == 1)

                // -1f marks a missing speed. An absent key produces the no-argument PercentRating,
                // while a stored 50f produces PercentRating(50f). A stored -1f is treated the same
                // as an absent key.
                val speed = bundle.getFloat(1.toString(36), -1f)
                return if (speed == -1f) PercentRating() else PercentRating(speed)
            }
            else -> {
                // The first list is decoded with the Window creator from key 0, and the second
                // with the Period creator from key 1. Both are read through binders rather than
                // directly from the bundle.
                val trackGroups = MediaTimeline.fromBinder(
                    MediaTimeline.Window.CREATOR,
                    BundleBinders.getBinder(bundle, MediaTimeline.keyForField(0))
                )
                val tracks = MediaTimeline.fromBinder(
                    MediaTimeline.Period.CREATOR,
                    BundleBinders.getBinder(bundle, MediaTimeline.keyForField(1))
                )
                var eventTrack = bundle.getIntArray(MediaTimeline.keyForField(2))
                // The fallback array's length comes from a field of the first decoded object. If
                // that field is 3, the order is [0, 1, 2].
                if (eventTrack == null) {
                    // Identity order when no order was stored.
                    eventTrack = IntArray(trackGroups.d) { index -> index }
                }
                return MediaTimeline.RemoteTimeline(trackGroups, tracks, eventTrack)
            }
        }
    }

    /**
     * opt returns null when "Value" is absent. The lookup is case-sensitive, so "value" does not
     * match.
     */
    override fun readValue(json: JSONObject): Any? {
        return json.opt("Value")
    }

    /**
     * A non-String argument fails the cast before the helper is called.
     */
    override fun edit(t: Any?): Any? {
        return ArrayUtil.e(t as String)
    }

    /**
     * Casts the argument and tells the callback to release its resources through processDestroy. A
     * non-AdProcessCallback argument fails the cast.
     */
    override fun execute(t: Any?) {
        val callback = t as AdProcessCallback
        callback.processDestroy()
    }

    /**
     * getInstallerPackageName returns null when no installer is recorded, for example after
     * installing over adb.
     */
    override fun extract(context: Context): String {
        val installerPackageName: String? =
            context.packageManager.getInstallerPackageName(context.packageName)

        // In the null case the helper is skipped and an empty string is returned instead.
        return if (installerPackageName != null) FirebaseCommonRegistrar.a(installerPackageName) else ""
    }

    override fun getScore(codecInfo: Any?): Int {
        return MediaCodecUtil.b(codecInfo as MediaCodecInfo)
    }

    /**
     * Runs synchronously on the caller's thread, passing the subject straight to the observer.
     */
    override fun dispatch(observer: Subject.Observer, subject: Subject) {
        observer.update(subject)
    }

    /**
     * Both branches do nothing when enabled is false.
     */
    override fun j(enabled: Boolean) {
        when (kind) {
            7 -> {
                if (enabled) {
                    // Requests the cloud bridge settings for this app.
                    val category = LogCategory.APP_EVENTS
                    // The catch only covers a JSONException raised inside this block. It stops
                    // that failure from leaving j.
                    try {
                        val callback = CloudBridgeSettingsCallback()
                        // A GET request whose path is the fixed prefix followed directly by the
                        // app id. The response goes to the new CloudBridgeSettingsCallback.
                        val request = GraphRequest(
                            null,
                            "/cloudbridge_settings" + SdkConfig.appId(),
                            null,
                            RequestMethod.GET,
                            callback,
                            32
                        )
                        SdkConfig.isLoggingEnabled(category)
                        request.d()
                    } catch (e: JSONException) {
                        e.stackTraceToString()
                        SdkConfig.isLoggingEnabled(category)
                    }
                }
            }

            else ->
                if (enabled) {
                    // If the class is flagged as crashing, none of the rule loading runs.
                    if (!CrashGuard.isObjectCrashing(ParameterRules::class.java)) {
                        try {
                            val instance = ParameterRules.INSTANCE
                            // This second guard checks the instance. The inner try records a
                            // loading failure against the instance, so the enabled check below
                            // still runs afterwards.
                            if (!CrashGuard.isObjectCrashing(instance)) {
                                try {
                                    val settings = p_2.k(SdkConfig.appId(), false)
                                    // Rules are replaced only when settings are found. Otherwise
                                    // any rules from an earlier call are kept.
                                    if (settings != null) {
                                        ParameterRules.rules = settings.o
                                    }
                                } catch (e: Throwable) {
                                    CrashGuard.handleThrowable(instance, e)
                                }
                            }
                            // The flag is set only when rules exist, which may be rules left from
                            // an earlier call. j never sets it back to false.
                            if (ParameterRules.rules != null) {
                                ParameterRules.enabled = true
                            }
                        } catch (e: Throwable) {
                            // Failures outside the inner try are recorded against the class rather
                            // than the instance.
                            CrashGuard.handleThrowable(ParameterRules::class.java, e)
                        }
                    }
                }
        }
    }

    override fun k(value: Any, index: Int, chain: l5_2?): l5_2 {
        return i5_2.t(value, index, chain)
    }

    /**
     * The cast throws for null or a non-Char argument. With hutool, ' ' gives true and 'a' gives
     * false.
     */
    override fun match(t: Any?): Boolean {
        return CharUtil.isBlankChar(t as Char)
    }

    override fun onReady(token: String) {
        InMemoryTokenStorage.a(token)
    }
}
