package app.dispatch4

import android.database.Cursor
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Layout
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import android.view.SurfaceView

import mediautil.ListenerSet
import mediautil.Util

import cn.hutool.core.lang.Editor
import cn.hutool.core.lang.func.Supplier1
import cn.hutool.core.util.ArrayUtil

import com.adtiny.core.AdsHost
import com.adtiny.core.AdsManager
import com.applovin.impl.q2_2
import com.applovin.impl.v4_2
import com.facebook.GraphRequest
import com.facebook.internal.FeatureManager
import com.facebook.internal.f0_2
import com.google.android.exoplayer2.drm.e_2
import com.google.android.gms.tasks.OnFailureListener

import crashreport.CrashHandler
import crashshield.CrashShieldHandler

import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity

import eventstore.SQLiteEventStore

import facebooksdk.FacebookSdk
import facebooksdk.GraphRequestAsyncTask
import facebooksdk.GraphRequestBatch
import facebooksdk.InstrumentUploadCallback
import facebooksdk.UserSettingsManager

import function.Function

import instrument.ExceptionAnalyzer
import instrument.InstrumentData
import instrument.InstrumentUtility

import io.bidmachine.AdProcessCallback
import io.bidmachine.Executable
import io.bidmachine.media3.common.DebugViewProvider
import io.bidmachine.media3.common.util.Consumer
import io.bidmachine.media3.exoplayer.source.SampleQueue
import io.bidmachine.media3.extractor.DefaultExtractorsFactory
import io.bidmachine.media3.extractor.Extractor

import java.io.File
import java.lang.reflect.Constructor

import jsonparse.JsonParser

import mediacodec.MediaCodecInfo
import mediacodec.MediaCodecUtil

import metadata.Id3Decoder

import monitoring.EventMonitor

import org.json.JSONException
import org.json.JSONObject

import player.Bundleable
import player.MediaItem
import player.MediaMetadata
import player.Player

import resources.ResourceHolder

import subtitle.Cue

import transport.TransportContext

import transportutil.PriorityMapping

// Each instance serves one callback; kind selects which behaviour the shared methods run.
class SwitchDispatcher(@JvmField val kind: Int) :
    Supplier1<Any, Any>,
    Editor<Any>,
    AdsHost.Callback,
    Function<Any, Any?>,
    FeatureManager.Callback,
    SQLiteEventStore.Function<Any, Any?>,
    ListenerSet.Event<Any>,
    Bundleable.Creator<Bundleable>,
    mediautil.Callback,
    Id3Decoder.FramePredicate,
    MediaCodecUtil.ScoreProvider<Any>,
    JsonParser.ValueReader<Any>,
    OnFailureListener,
    Executable<Any>,
    DebugViewProvider,
    Consumer<Any>,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    /**
     * kind picks the cast. An argument of the wrong type for that kind throws ClassCastException,
     * and any kind other than 13 or 16 is treated as a SampleQueue.c_2.
     */
    override fun accept(t: Any) {
        when (kind) {
            13 -> (t as e_2.a_2).b()
            16 -> (t as ResourceHolder.Entry).resource.release()
            else -> SampleQueue.a(t as SampleQueue.c_2)
        }
    }

    override fun apply(x: Any): Any? {
        return when (kind) {
            5 -> q2_2.w(x as v4_2)
            else -> {
                // The loop starts from the cursor's current position, so an empty cursor, or one
                // already past its last row, yields an empty list.
                val cursor = x as Cursor
                val list = ArrayList<Any>()
                while (cursor.moveToNext()) {
                    val builder = TransportContext.builder()
                    // Column 0 is never read. Columns 1 to 3 must hold the backend name, the
                    // priority code and the Base64 extras.
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapping.valueOf(cursor.getInt(2)))
                    val string = cursor.getString(3)
                    // A null column leaves extras null instead of decoding it. Flag 0 is
                    // Base64.DEFAULT.
                    builder.extras = if (string == null) null else Base64.decode(string, 0)
                    list.add(builder.build())
                }
                list
            }
        }
    }

    override fun onAdEvent(event: AdsManager.Event) {
        // Nothing to handle for this event.
    }

    override fun readJson(reader: JsonReader): Any {
        return JsonParser.parse(reader)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when (kind) {
            10 -> {
                // The default applies when the key is missing or maps to null, so the !! cannot
                // throw.
                val string = bundle.getString(MediaItem.keyForField(0), "")!!

                val liveBundle = bundle.getBundle(MediaItem.keyForField(1))
                // Each missing sub-bundle falls back to that type's UNSET or EMPTY value instead
                // of null.
                val liveConfiguration = if (liveBundle == null) MediaItem.LiveConfiguration.UNSET else
                    MediaItem.LiveConfiguration.CREATOR.fromBundle(liveBundle) as MediaItem.LiveConfiguration

                val metadataBundle = bundle.getBundle(MediaItem.keyForField(2))
                val mediaMetadata = if (metadataBundle == null) MediaMetadata.EMPTY else
                    MediaMetadata.CREATOR.fromBundle(metadataBundle) as MediaMetadata

                val clippingBundle = bundle.getBundle(MediaItem.keyForField(3))
                val clippingProperties = if (clippingBundle == null) MediaItem.ClippingProperties.UNSET else
                    MediaItem.ClippingConfiguration.CREATOR.fromBundle(clippingBundle) as MediaItem.ClippingProperties

                val requestBundle = bundle.getBundle(MediaItem.keyForField(4))
                val requestMetadata = if (requestBundle == null) MediaItem.RequestMetadata.EMPTY else
                    MediaItem.RequestMetadata.CREATOR.fromBundle(requestBundle) as MediaItem.RequestMetadata

                // The third argument is always null, so an item rebuilt from a bundle carries no
                // local configuration.
                MediaItem(string, clippingProperties, null, liveConfiguration, mediaMetadata, requestMetadata)
            }
            else -> {
                val builder = Cue.Builder()
                val cs = bundle.getCharSequence(Cue.keyForField(0))

                if (cs != null) builder.text = cs

                val align = bundle.getSerializable(Cue.keyForField(1)) as Layout.Alignment?
                if (align != null) builder.textAlignment = align

                val align2 = bundle.getSerializable(Cue.keyForField(2)) as Layout.Alignment?
                if (align2 != null) builder.multiRowAlignment = align2

                val bitmap: Bitmap? = bundle.getParcelable(Cue.keyForField(3))
                if (bitmap != null) builder.bitmap = bitmap

                // Line and line type are restored only as a pair. If either key is missing, both
                // keep the builder defaults.
                if (bundle.containsKey(Cue.keyForField(4)) && bundle.containsKey(Cue.keyForField(5))) {
                    builder.line = bundle.getFloat(Cue.keyForField(4))
                    builder.lineType = bundle.getInt(Cue.keyForField(5))
                }

                if (bundle.containsKey(Cue.keyForField(6)))
                    builder.lineAnchor = bundle.getInt(Cue.keyForField(6))

                if (bundle.containsKey(Cue.keyForField(7)))
                    builder.position = bundle.getFloat(Cue.keyForField(7))

                if (bundle.containsKey(Cue.keyForField(8)))
                    builder.positionAnchor = bundle.getInt(Cue.keyForField(8))

                // Text size and its type are likewise restored only together.
                if (bundle.containsKey(Cue.keyForField(10)) && bundle.containsKey(Cue.keyForField(9))) {
                    builder.textSize = bundle.getFloat(Cue.keyForField(10))
                    builder.textSizeType = bundle.getInt(Cue.keyForField(9))
                }

                if (bundle.containsKey(Cue.keyForField(11)))
                    builder.size = bundle.getFloat(Cue.keyForField(11))

                if (bundle.containsKey(Cue.keyForField(12)))
                    builder.bitmapHeight = bundle.getFloat(Cue.keyForField(12))

                // Setting the color also marks it as set. The key 14 check below can still undo
                // that.
                if (bundle.containsKey(Cue.keyForField(13))) {
                    builder.windowColor = bundle.getInt(Cue.keyForField(13))
                    builder.windowColorSet = true
                }

                // This runs after the color is read, so the color only counts when key 14 holds
                // true. A bundle with a color but no flag yields a cue whose window color is not
                // set.
                if (!bundle.getBoolean(Cue.keyForField(14), false)) builder.windowColorSet = false

                if (bundle.containsKey(Cue.keyForField(15)))
                    builder.verticalType = bundle.getInt(Cue.keyForField(15))

                if (bundle.containsKey(Cue.keyForField(16)))
                    builder.shearDegrees = bundle.getFloat(Cue.keyForField(16))

                builder.build()
            }
        }
    }

    override fun edit(t: Any): Any {
        return ArrayUtil.d(t)
    }

    // Accepts COMM/COMM and MLLT/MLLT frames (and their v2.2 three-letter forms).
    override fun evaluate(p0: Int, p1: Int, p2: Int, p3: Int, p4: Int): Boolean {
        // When p0 is 2, the fourth character is not compared, so the three-letter id is enough.
        return (p1 == 67 && p2 == 79 && p3 == 77 && (p4 == 77 || p0 == 2)) ||
                (p1 == 77 && p2 == 76 && p3 == 76 && (p4 == 84 || p0 == 2))
    }

    override fun execute(t: Any) {
        when (kind) {
            20 -> (t as AdProcessCallback).processExpired()
            else -> (t as AdProcessCallback).processVisibilityTrackerImpression()
        }
    }

    override fun get(e_: Any): Any {
        // The exception is kept as the cause. The cast fails for a Throwable that is not an
        // Exception.
        return RuntimeException(e_ as Exception)
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        return DefaultExtractorsFactory.c()
    }

    override fun getDebugPreviewSurfaceView(p0: Int, p1: Int): SurfaceView? {
        return DebugViewProvider.a(p0, p1)
    }

    // Prefers the platform software decoders and ranks the raw MTK decoder last on old devices.
    override fun getScore(t: Any): Int {
        val info = t as MediaCodecInfo
        val str = info.name

        return if (!str.startsWith("OMX.google") && !str.startsWith("c2.android")) {
            // Example: "OMX.google.x" scores 1, "OMX.MTK.AUDIO.DECODER.RAW" scores -1 below SDK 26
            // and 0 from 26 on, and any other name scores 0.
            if (Util.SDK_INT < 26 && str == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else {
            1
        }
    }

    override fun invoke(t: Any) {
        (t as Player.Listener).onSeekProcessed()
    }

    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            6 -> if (enabled) {
                // Once the class is flagged as crashing, start is skipped entirely. Anything start
                // throws goes to the handler instead of the caller.
                if (!CrashShieldHandler.isObjectCrashing(EventMonitor::class.java)) {
                    try {
                        EventMonitor.enabled = true
                        EventMonitor.start()
                    } catch (exception: Throwable) {
                        CrashShieldHandler.handleThrowable(EventMonitor::class.java, exception)
                    }
                }
            }
            else -> if (enabled) {
                // Install the crash handler once, sending pending reports first.
                synchronized(CrashHandler.lock) {
                    // Pending reports are sent even when the handler is already installed.
                    if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                        CrashHandler.sendExceptionReports()
                    }
                    // The lock keeps two concurrent callbacks from both installing a handler.
                    if (CrashHandler.instance != null) {
                        Log.w("ma.b", "Already enabled!")
                    } else {
                        val defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
                        // The previous default handler is handed to the new one before the new one
                        // replaces it.
                        val handler = CrashHandler(defaultUncaughtExceptionHandler)
                        CrashHandler.instance = handler
                        Thread.setDefaultUncaughtExceptionHandler(handler)
                    }
                }
                if (FeatureManager.isEnabled(FeatureManager.Feature.CrashShield)) {
                    ExceptionAnalyzer.enabled = true
                    // Upload the stored crash-shield reports as one batch.
                    if (UserSettingsManager.getAutoLogAppEventsEnabled() && !f0_2.x()) {
                        val dir = InstrumentUtility.getInstrumentReportDir()
                        val files: Array<File> = if (dir == null) {
                            arrayOf()
                        } else {
                            // A null listing, for example from an unreadable directory, is treated
                            // as no files.
                            dir.listFiles(com.facebook.internal.e0_2(1)) ?: arrayOf()
                        }
                        val list = ArrayList<GraphRequest>()
                        for (file in files) {
                            val data = InstrumentData(file)
                            // Invalid report files produce no request.
                            if (data.isValid()) {
                                val jsonObject = JSONObject()
                                try {
                                    jsonObject.put("crash_shield", data.toString())
                                    // Example: application id "123" gives the path
                                    // "123/instruments".
                                    val path = String.format("%s/instruments", FacebookSdk.getApplicationId())
                                    list.add(GraphRequest.newPostRequest(null, path, jsonObject, InstrumentUploadCallback(data)))
                                } catch (exception: JSONException) {
                                    // Reports that cannot be serialized are skipped.
                                }
                            }
                        }
                        // No batch is sent when no report produced a request.
                        if (list.isNotEmpty()) {
                            val batch = GraphRequestBatch(list)
                            com.facebook.internal.g0_2.c(batch)
                            GraphRequestAsyncTask(batch).executeOnExecutor(FacebookSdk.getExecutor())
                        }
                    }
                    // Crash shield is enabled only when that feature is on, after any upload has
                    // been started.
                    CrashShieldHandler.enabled = true
                }
                FeatureManager.isEnabled(FeatureManager.Feature.ThreadCheck)
            }
        }
    }

    override fun onFailure(exception: Exception) {
        ScanToPdfMainActivity.log.error("onFailure", null)
    }
}
