/*
 * Holds an action code, a target and one argument, and on run casts both to the types that code
 * expects and calls into the target. The actions are ad SDK start-up, purchase failure, signature
 * drawing, extraction failure, new-file notification, or delivering favourite files to a home
 * list.
 */
package app.dispatch2

import ads.max.MaxAdsProvider
import ads.max.SdkInitWaiter
import app.document.FilesMonitorController
import notification.NewFileNotifier
import app.split.model.FileInfo
import gm.PurchaseApiException
import app.screen.AdsInitCallback
import com.artifex.mupdfdemo.SignPath
import app.view.HomeFilesListView
import docreader.lib.model.DocumentModel
import extract.ExtractPageView
import sign.PdfEditView
import ads2.PurchaseController

/**
 * Runs one of several deferred actions, picked by [kind], on the two captured values.
 */
@Suppress("UNCHECKED_CAST")
class SwitchRunnable(
    val kind: Int,
    val target: Any?,
    val arg: Any?,
) : Runnable {
    override fun run() {
        // Any code not listed here, not just one reserved value, reaches the last branch, which
        // casts target to HomeFilesListView and throws ClassCastException for any other target.
        when (kind) {
            2 -> {
                val waiter = target as SdkInitWaiter
                MaxAdsProvider.onSdkInitialized(waiter.provider, arg as AdsInitCallback)
            }
            19 -> (target as PurchaseController.VerifyCallback).onFailure(arg as PurchaseApiException)
            26 -> {
                // The signature is drawn with the path's own width, height, stroke and colour.
                val signPath = arg as SignPath
                (target as PdfEditView).drawSignature(
                    signPath,
                    signPath.width,
                    signPath.height,
                    signPath.stroke,
                    signPath.color,
                )
            }
            27 -> (target as ExtractPageView).onExtractFail(arg as String)
            28 -> {
                val controller = target as FilesMonitorController
                val file = arg as FileInfo?
                val notifier = NewFileNotifier.getInstance(controller.context)
                // file may be null and is passed on unchanged, but nothing is sent unless the
                // check on the notifier's context returns true.
                if (com.moloco.sdk.internal.scheduling.a_2.f(notifier.context)) {
                    notifier.notifyNewFile(file)
                }
            }
            // The favourites reach the Home tab's favourite page; the recent page keeps its own list.
            else -> (target as HomeFilesListView).takeIf { it.fileTag.equals("favorite", true) }
                ?.onFilesLoaded(arg as MutableList<DocumentModel>, ArrayList())
        }
    }
}
