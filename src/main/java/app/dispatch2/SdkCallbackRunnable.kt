/*
 * Runs one of two jobs chosen by kind, casting the three captured values to the types that branch
 * needs; kind 10 collects filtered documents, cached files and file states and posts them to the
 * presenter's main handler for the list view, while kind 11 builds a signed request to the
 * storage-URL endpoint and hands the asynchronous response to UploadInfoCallback with the file's
 * path. Any other kind does nothing, and a value of the wrong type makes run throw
 * ClassCastException.
 */
package app.dispatch2

import android.content.Context

import com.google.firebase.perf.network.FirebasePerfOkHttpClient

import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter

import app.view.AllFilesListView
import store.FileStateStore
import app.document.DocumentRepository
import app.data.FileDataManager
import okhttp3.OkHttpClient
import okhttp3.Request
import tasks.QuadArgRunnable

import summary.AiSummaryClient
import summary.UploadInfoCallback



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
    override fun run() {
        when (kind) {
            10 -> {
                val presenter = first as AllFilesFragmentPresenter
                val context = second as Context?
                val view = third as AllFilesListView
                val docs = DocumentRepository.getInstance(context)
                    .filterDocuments(view.fileType)
                // The cached file list is copied into a new ArrayList so the posted runnable holds
                // its own list; a null cache gives an empty list instead.
                val primaryItems = ArrayList(FileDataManager.getInstance(context).fileCache?.files ?: ArrayList())
                // The secondary items are the documents' read states.
                val secondaryItems = ArrayList(FileStateStore.getInstance(context).items)
                // When filterDocuments returns null, nothing is posted and the view is left as it
                // was.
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
                // A new client is built on every run, with connect, read and write each capped at
                // 10 seconds.
                val clientBuilder = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                clientBuilder.connectTimeout(10L, unit)
                clientBuilder.readTimeout(10L, unit)
                clientBuilder.writeTimeout(10L, unit)
                val okHttpClient = clientBuilder.build()
                val sb = StringBuilder(first.baseUrl + "/api/v1/storage/url")
                // Whole seconds since the epoch, truncated; for example, 5,250 ms gives 5.
                val curTimeSeconds = System.currentTimeMillis() / 1000L
                sb.append("?timestamp=").append(curTimeSeconds)
                val requestBuilder = Request.Builder()
                requestBuilder.url(sb.toString())
                // The signature covers the literal "timestamp" followed by the same seconds value
                // sent in the query, so both must come from curTimeSeconds.
                requestBuilder.header("DC-Signature", AiSummaryClient.hmacSha1Hex("timestamp$curTimeSeconds"))
                // enqueue returns at once, and the response or failure reaches UploadInfoCallback
                // on OkHttp's thread along with the caller's callback and path.
                FirebasePerfOkHttpClient.enqueue(
                    okHttpClient.newCall(requestBuilder.build()),
                    UploadInfoCallback(callback, absolutePath)
                )
            }
            else -> {}
        }
    }
}
