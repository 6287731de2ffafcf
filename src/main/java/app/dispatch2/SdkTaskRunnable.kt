/*
 * Runs one of five tasks chosen by kind, each casting the three captured values to what it needs:
 * kind 12 forwards a license refresh, 13 waits up to 15 seconds on a billing latch and reports the
 * result to every queued connection callback on the main thread, 14 saves a signature path as JSON
 * and records it in the sign_stamp table, and 15 and 16 remove a file's path from a viewer's
 * stores before refreshing the document repository. Kinds 13 and 14 block the calling thread on
 * waiting or file and database I/O. Any other kind does nothing.
 */
package app.dispatch2

import android.content.ContentValues
import android.content.Context


import com.artifex.mupdfdemo.SignPath
import com.google.gson.Gson

import docreader.lib.edit.ui.presenter.EditPDFPresenter
import docreader.lib.reader.presenter.OfficeViewerPresenter
import docreader.lib.reader.presenter.PDFViewerPresenter

import app.billing.BillingManager
import app.billing2.BillingErrorCode
import app.common.MainThread
import sqlite.SqliteOpenHelper
import app.document.DocumentRepository
import app.license.purchase.LicenseManager
import app.license.LicenseRefreshCallback
import app.billing2.RefreshLicenseParam
import app.license.purchase.LicenseRefresher
import sign.PdfEditView
import app.stamp.PdfTaskManager


import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit



/**
 * Runnable that runs one of several captured calls, chosen by [kind], on the three captured values.
 */
class SdkTaskRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val input: Any?,
    @JvmField val status: Any?,
) : Runnable {

    override fun run() {
        when (kind) {
            12 -> {
                val refresher = target as LicenseRefresher
                val param = input as RefreshLicenseParam
                // The callback may be null and is passed on unchanged.
                val callback = status as LicenseRefreshCallback?
                refresher.refreshLicense(param, callback)
            }
            13 -> {
                val manager = target as BillingManager
                val latch = input as CountDownLatch
                val results = status as Array<BillingErrorCode?>
                val completed = try {
                    // await returns true if the latch reached zero within 15 seconds and false on
                    // timeout.
                    latch.await(15L, TimeUnit.SECONDS)
                } catch (e: InterruptedException) {
                    BillingManager.LOG.error(null, e)
                    // On interruption, no callback is notified and the list is not cleared, so
                    // those callbacks remain for a later run.
                    return
                }
                val listeners = manager.callbacks
                for (listener in listeners) {
                    val callback = listener as BillingManager.ConnectionCallback
                    // There are three outcomes: a timeout reports BILLING_CONNECT_TIMEOUT,
                    // completion with a null first result reports success, and otherwise the
                    // recorded error is handed over.
                    if (completed) {
                        // Only slot 0 of results is read; any other slots are ignored.
                        val error = results[0]
                        if (error == null) {
                            MainThread.post { callback.onSuccess() }
                            continue
                        }
                        MainThread.post { callback.onError(error) }
                        continue
                    }
                    MainThread.post { callback.onError(BillingErrorCode.BILLING_CONNECT_TIMEOUT) }
                }
                // Clearing after the loop means each callback present now is notified once, and
                // callbacks added later wait for another run.
                listeners.clear()
            }
            14 -> {
                val presenter = target as EditPDFPresenter
                val signPath = input as SignPath
                val editView = status as PdfEditView?
                val storePath = "${presenter.loader.context.filesDir}/signs/"
                var fileName: String? = "$storePath${UUID.randomUUID()}.json"
                try {
                    val storeDir = File(storePath)
                    // The result of mkdirs is not checked; if the directory is missing, FileWriter
                    // throws an IOException, which is caught below.
                    if (!storeDir.exists()) storeDir.mkdirs()
                    FileWriter(fileName).use {
                        it.write(Gson().toJson(signPath))
                    }
                } catch (e: IOException) {
                    PdfTaskManager.log.error(null, e)
                    // A null fileName marks the failure, so the database row and the edit-view
                    // update are both skipped.
                    fileName = null
                }
                if (fileName != null) {
                    val loader = presenter.loader
                    val width = signPath.width
                    val height = signPath.height
                    val id = signPath.id
                    val stroke = signPath.stroke
                    val color = signPath.color
                    val localDataSource = loader.controller
                    val values = ContentValues()
                    values.put("path", fileName)
                    values.put("width", width)
                    values.put("height", height)
                    values.put("color", color)
                    values.put("stroke", stroke)
                    // The signature's id is stored in the time_stamp column.
                    values.put("time_stamp", id)
                    // replace inserts or overwrites the row and returns its row id, or -1 on
                    // error, so the listener is notified only when a positive row id comes back.
                    if ((localDataSource.dbHelper as SqliteOpenHelper).writableDatabase.replace("sign_stamp", null, values) > 0L) {
                        val listener = localDataSource.listener
                        if (listener != null) {
                            val listenerPresenter = (listener as cn.hutool.core.annotation.w_2).b_3 as EditPDFPresenter
                            listenerPresenter.handler.post(com.vungle.ads.d_2(listenerPresenter, 2))
                        }
                    }
                    // This is posted once the JSON file is written, whether or not the database
                    // replace succeeded.
                    presenter.handler.post(SwitchRunnable(26, editView, signPath))
                }
            }
            15 -> {
                val presenter = target as OfficeViewerPresenter
                val filePath = input as String?
                val context = status as Context?
                presenter.fileInfoHelper.dao.update(filePath)
                presenter.cacheHelper.removeFavorite(filePath)
                presenter.licenseHelper.update(filePath)
                DocumentRepository.getInstance(context).startRefresh()
            }
            16 -> {
                // The PDF viewer's file is gone: it leaves the stores, as kind 15 does for office
                // files.
                val presenter = target as PDFViewerPresenter
                val filePath = input as String?
                val context = status as Context?
                presenter.lastOpenedController.dao.update(filePath)
                presenter.cacheHelper.removeFavorite(filePath)
                presenter.licenseHelper.update(filePath)
                // The refresh is started last, after the DAO, favorites and license stores have
                // been updated.
                DocumentRepository.getInstance(context).startRefresh()
            }
            else -> {}
        }
    }
}
