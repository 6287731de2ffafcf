package app.dispatch2

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.util.Log

import androidx.browser.customtabs.CustomTabsSession

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.impl.a1_2
import com.applovin.impl.l2_2
import com.applovin.impl.s3_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.x7_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdReviewListener
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinPostbackListener
import com.artifex.mupdfdemo.SignPath
import com.google.firebase.perf.session.gauges.GaugeManager
import com.google.gson.Gson
import com.ironsource.gl_2
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo

import docreader.lib.edit.ui.presenter.EditPDFPresenter
import docreader.lib.reader.presenter.OfficeViewerPresenter
import docreader.lib.reader.presenter.PDFViewerPresenter

import app.billing.BillingManager
import callbacks.ListenerRunnable
import common.ListenerTask
import app.common.MainThread
import db.DatabaseHelper
import app.document.DocumentRepository
import app.license.purchase.LicenseManager
import purchase.PurchaseResult
import purchase.RefreshCallback
import app.license.purchase.LicenseRefresher
import sign.PdfEditView
import app.stamp.PdfTaskManager

import app.dispatch2.t_2
import app.dispatch2.u_2

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import oc.o0_2

import org.json.JSONException
import org.json.JSONObject

/**
 * Runnable that runs one of several captured calls, chosen by [kind], on the three captured values.
 */
class SdkTaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val input: Any?,
    @JvmField val status: Any?,
) : Runnable {

    /**
     * Picks one call by kind; any kind above 15 or below 0 falls to the else branch, which expects
     * a PDFViewerPresenter.
     */
    override fun run() {
        when (kind) {
            0 -> {
                target as t_2
                val query = input as r4.e_2
                status as u_2
                query.d()
                throw NullPointerException()
            }
            1 -> a1_2.c(target as a1_2?, input as com.applovin.impl.sdk.ad.b?, status as CustomTabsSession?)
            2 -> l2_2.y(target as AppLovinAdViewEventListener?, input as AppLovinAd?, status as AppLovinAdView?)
            3 -> l2_2.H(target as MaxAdReviewListener?, input as String?, status as MaxAd?)
            4 -> s3_2.c(target as s3_2?, input as String?, status as Runnable?)
            5 -> {
                val impl = target as AppLovinAdServiceImpl?
                val listener = input as AppLovinAdLoadListener?
                AppLovinAdServiceImpl.h(impl, status as AppLovinAd?, listener)
            }
            6 -> x7_2.c(target as x7_2?, input as com.applovin.impl.sdk.network.e_2?, status as AppLovinPostbackListener?)
            7 -> {
                // Reads the cached app settings, stores freshly fetched settings and gatekeepers,
                // then records whether settings for this application id are available.
                val applicationContext = target as Context
                val sharedPrefKey = input as String
                val applicationId = status as String
                var appSettingsLoadedFromSharedPreferences: com.facebook.internal.o_2? = null
                val sharedPrefs = applicationContext.getSharedPreferences("com.facebook.internal.preferences.APP_SETTINGS", 0)
                // This is null when nothing has been cached under sharedPrefKey.
                val settingsString: String? = sharedPrefs.getString(sharedPrefKey, null)
                // Cached settings are parsed only when f0_2.z returns false. Malformed JSON counts
                // as no cache rather than throwing.
                if (!com.facebook.internal.f0_2.z(settingsString)) {
                    checkNotNull(settingsString)
                    var cachedSettings: JSONObject?
                    try {
                        cachedSettings = JSONObject(settingsString)
                    } catch (e: JSONException) {
                        cachedSettings = null
                    }
                    if (cachedSettings != null) {
                        appSettingsLoadedFromSharedPreferences =
                            com.facebook.internal.p_2.e(applicationId, cachedSettings)
                    }
                }
                // Freshly fetched settings always replace the cached string, whatever the cache
                // held.
                val fetchedSettings = com.facebook.internal.p_2.a()
                com.facebook.internal.p_2.e(applicationId, fetchedSettings)
                sharedPrefs.edit().putString(sharedPrefKey, fetchedSettings.toString()).apply()
                // The cached settings' message is logged only once.
                if (appSettingsLoadedFromSharedPreferences != null && !com.facebook.internal.p_2.g) {
                    val message = appSettingsLoadedFromSharedPreferences.j
                    // An empty or null message leaves the flag unset, so a later run with a
                    // non-empty message can still log.
                    if (message != null && message.length > 0) {
                        com.facebook.internal.p_2.g = true
                        Log.w(com.facebook.internal.p_2.b, message)
                    }
                }
                val gateKeepers = com.facebook.internal.n_2.a()
                val gateKeepersContext = t9.m_2.a()
                // For application id "123" the key is "com.facebook.internal.APP_GATEKEEPERS.123".
                val gateKeepersKey = String.format("com.facebook.internal.APP_GATEKEEPERS.%s", applicationId)
                gateKeepersContext.getSharedPreferences("com.facebook.internal.preferences.APP_GATEKEEPERS", 0).edit()
                    .putString(gateKeepersKey, gateKeepers.toString()).apply()
                com.facebook.internal.n_2.d(applicationId, gateKeepers)
                val loggerContext = t9.m_2.a()
                val loggerApplicationId = t9.m_2.b()
                if (t9.g0_2.c()) {
                    // Automatic event logging needs an Application context; any other context only
                    // logs a warning.
                    if (loggerContext is Application) {
                        com.facebook.appevents.n_2.a_2.b(loggerContext, loggerApplicationId)
                    } else {
                        Log.w(
                            da.i_2.b_3,
                            "Automatic logging of basic events will not happen, because FacebookSdk.getApplicationContext() returns object that is not instance of android.app.Application. Make sure you call FacebookSdk.sdkInitialize() from Application class and pass application context."
                        )
                    }
                }
                // The state is SUCCESS only when p_2.d holds an entry for this application id,
                // otherwise ERROR.
                com.facebook.internal.p_2.e.set(
                    if (com.facebook.internal.p_2.d.containsKey(applicationId)) com.facebook.internal.p_2.a_2.SUCCESS
                    else com.facebook.internal.p_2.a_2.ERROR
                )
                com.facebook.internal.p_2.a.j()
            }
            8 -> {
                val dispatcher = target as ce.o_2.a_2
                val result = input as o0_2?
                val callbackAdapter = status as rc.i_2?
                dispatcher.b.d(result, callbackAdapter)
            }
            9 -> {
                val executorHolder = target as dg.g_2
                val command = input as Runnable?
                val callback = status as dg.h_2.b?
                executorHolder.a.execute(SdkActionRunnable(11, command, callback))
            }
            10 -> GaugeManager.c(target as GaugeManager?, input as String?, status as wh.d_2?)
            11 -> gl_2.x(target as gl_2?, input as LevelPlayAdError?, status as LevelPlayAdInfo?)
            12 -> {
                val refresher = target as LicenseRefresher
                val key = input as String?
                val callback = status as RefreshCallback?
                refresher.refresh(key, callback, LicenseManager.getInstance().getProduct(key))
            }
            13 -> {
                val manager = target as BillingManager
                val latch = input as CountDownLatch
                val results = status as Array<PurchaseResult?>?
                val completed = try {
                    // This blocks the current thread for up to 15 seconds while it waits for the
                    // latch.
                    latch.await(15L, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    BillingManager.log.error(null, e)
                    // When interrupted, no listener is notified and the pending list is left as it
                    // is.
                    return
                }
                val listeners = manager.pendingListeners
                for (listener in listeners) {
                    // There are three outcomes: a timeout posts ListenerTask kind 3, completion
                    // with a null first result posts ListenerRunnable kind 17, and otherwise the
                    // results are handed over. If completed with a null array, results!! throws.
                    if (completed) {
                        if (results!![0] == null) {
                            MainThread.post(ListenerRunnable(listener, 17))
                            continue
                        }
                        MainThread.post(com.applovin.impl.mediation.ads.c_2(26, listener, results))
                        continue
                    }
                    MainThread.post(ListenerTask(listener, 3))
                }
                // The list is cleared after every listener has a post queued, so each one is
                // notified once per run.
                listeners.clear()
            }
            14 -> {
                val presenter = target as EditPDFPresenter
                val signPath = input as SignPath
                val editView = status as PdfEditView?
                val storePath = "${presenter.loader.context.filesDir}/signs/"
                // Every signature gets a new file, e.g. "<filesDir>/signs/<random UUID>.json".
                var fileName: String? = "$storePath${UUID.randomUUID()}.json"
                try {
                    val storeDir = File(storePath)
                    // The result of mkdirs is not checked. A missing directory surfaces as an
                    // IOException from FileWriter, which is caught below.
                    if (!storeDir.exists()) storeDir.mkdirs()
                    FileWriter(fileName).use {
                        it.write(Gson().toJson(signPath))
                    }
                } catch (e: IOException) {
                    PdfTaskManager.log.error(null, e)
                    // A null fileName skips both the database row and the edit view update.
                    fileName = null
                }
                if (fileName != null) {
                    val loader = presenter.loader
                    val width = signPath.width
                    val height = signPath.height
                    val id = signPath.id
                    val stroke = signPath.stroke
                    val color = signPath.color
                    val localDataSource = loader.dataSource
                    val values = ContentValues()
                    values.put("path", fileName)
                    values.put("width", width)
                    values.put("height", height)
                    values.put("color", color)
                    values.put("stroke", stroke)
                    // The signature id is stored in the time_stamp column.
                    values.put("time_stamp", id)
                    // replace returns the row id, or -1 on error, so the listener hears only about
                    // a stored row.
                    if ((localDataSource.dbHelper as DatabaseHelper).writableDatabase.replace("sign_stamp", null, values) > 0L) {
                        val listener = localDataSource.listener
                        if (listener != null) {
                            val listenerPresenter = (listener as cn.hutool.core.annotation.w_2).b_3 as EditPDFPresenter
                            listenerPresenter.handler.post(com.vungle.ads.d_2(listenerPresenter, 2))
                        }
                    }
                    // This is posted once the file is written, whether or not the database replace
                    // succeeded.
                    presenter.handler.post(SdkPostRunnable(26, editView, signPath))
                }
            }
            15 -> {
                val presenter = target as OfficeViewerPresenter
                val filePath = input as String?
                val context = status as Context?
                presenter.fileInfoHelper.dao.update(filePath)
                presenter.cacheHelper.update(filePath)
                presenter.licenseHelper.update(filePath)
                DocumentRepository.getInstance(context).startRefresh()
            }
            else -> {
                val presenter = target as PDFViewerPresenter
                val filePath = input as String?
                val context = status as Context?
                presenter.fileInfoHelper.dao.update(filePath)
                presenter.cacheHelper.update(filePath)
                presenter.licenseHelper.update(filePath)
                DocumentRepository.getInstance(context).startRefresh()
            }
        }
    }
}
