package app.tasks

import android.widget.Toast
import app.ads.InterstitialUtil
import adtype.AdType
import app.analytics.AnalyticsManager
import app.billing.BillingManager
import app.device.TempObjectCache
import com.artifex.mupdfdemo.SignPath
import compress.ShowCompressResultCallback
import data.DataRepository
import app.dispatch2.DispatchRunnable
import docreader.lib.compress.ui.activity.CompressPDFActivity
import docreader.lib.edit.ui.activity.HandDrawActivity
import docreader.lib.epub.ui.book.read.page.ContentTextView
import docreader.lib.epub.ui.book.read.page.ReadView
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.main.ui.view.horizonProgressBar.BaseRoundCornerProgressBar
import docreader.lib.merge.ui.activity.MergeSortActivity
import docreader.lib.reader.office.pg.control.PGControl
import docreader.lib.reader.office.pg.control.Presentation
import docreader.lib.reader.office.ss.control.Spreadsheet
import docreader.lib.reader.office.system.beans.pagelist.APageListView
import docreader.lib.reader.office.wp.control.Word
import docreader.lib.reader.presenter.PDFViewerPresenter
import docreader.lib.reader.presenter.PDFViewerPresenterRef
import docreader.lib.toolbar.service.ToolbarService
import app.activity.helpers.AppOpenAdCountdown
import app.activity.helpers.AppOpenInterstitialTimer
import app.common.ExceptionReporter
import pagedelegate.PageDelegate
import pagedelegate.ScrollPageDelegate
import pdf.reader.editor.office.R
import pdfviewer.PdfViewerView
import readpage.SelectTextCallback
import readpage.TouchTextCallback
import contract.RecycleBinView

// Runs one of several deferred actions on target, picked by kind
class RunnableTask (val target: Any, val kind: Int) : Runnable {
    /**
     * The kind picks the action, and the target must have the type that kind casts to, or a
     * ClassCastException is thrown. Any kind other than 0 to 28 falls to the else branch.
     */
    override public fun run() {
        when(kind) {
            0 -> { (target as BaseTrackHandler).mainHandler.post(DispatchRunnable(target, 16)) }
            1 -> { (target as BillingManager.PurchaseListener).onError(6) }
            6 -> {
                val activity = target as CompressPDFActivity
                // Reposts itself with kind 6 every 200 ms until compression has finished. A
                // finished but failed compression shows no ad and sends no event.
                if (activity.isCompressFinished) {
                    if (activity.isCompressSuccess) {
                        InterstitialUtil.showAd(activity, "I_Compress", ShowCompressResultCallback(activity))
                        AnalyticsManager.getInstance().sendEvent("compress_pdf_success", null)
                    }
                } else {
                    // Check again until compression has finished
                    activity.handler.postDelayed(RunnableTask(activity, 6), 200L)
                }
            }
            7 -> {
                // Null entries in the listener list are skipped.
                for (listener in (target as DataRepository).listeners) {
                    listener?.onDataChanged()
                }
            }
            8 -> {
                val activity = target as HandDrawActivity
                val path: SignPath = activity.drawView.draw.cut()
                path.setColor(activity.drawView.color)
                path.setStroke(activity.drawView.strokeWidth)
                // The cut path carries the draw view's current color and stroke width when it is
                // stored under "drawSign".
                TempObjectCache.getInstance().put(path, "drawSign")
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED, so only a drawing that
                // happened counts as OK.
                activity.setResult(if (activity.hasDrawn) -1 else 0)
                activity.handler.post(DispatchRunnable(activity, 22))
            }
            9 -> {
                val readView = target as ReadView
                // Set before the touch attempt, so it stays true even when runCatching swallows a
                // failure below.
                readView.longPressed = true
                kotlin.runCatching {
                    val curPage = readView.curPage
                    val startX = readView.startX
                    val startY = readView.startY
                    val onSelect = SelectTextCallback(readView)
                    val contentTextView: ContentTextView = curPage.contentTextView
                    // Moves the point into page-content coordinates, e.g. startY 300 with a 40 px
                    // header gives 260.
                    val y = startY - curPage.headerHeight
                    contentTextView.touch(startX, y, TouchTextCallback(contentTextView, startX, y, onSelect))
                }
            }
            10 -> {
                val delegate = target as PageDelegate
                // Steps only while running. Kind 10 requires a ScrollPageDelegate, or the cast
                // fails.
                if (delegate.isRunning) {
                    (delegate as ScrollPageDelegate).stepAnimation()
                    delegate.view.invalidate()
                }
            }
            11 -> {
                val countdown = target as AppOpenAdCountdown
                val initialized = com.adtiny.core.b.e().l
                val adType = AdType.AppOpen
                // The reason is reported as "not_init" or "not_ready", and landing finishes in
                // both cases.
                if (!initialized) {
                    com.adtiny.core.b.e().h(adType, "O_AppBackToFront", "not_init")
                } else {
                    com.adtiny.core.b.e().h(adType, "O_AppBackToFront", "not_ready")
                }
                countdown.activity.finishLanding()
            }
            12 -> { (target as AppOpenInterstitialTimer).activity.goToMain() }
            13 -> {
                val presenter = target as RecycleBinPresenter
                // When the presenter has no view, no toast is shown.
                val view = presenter.view as RecycleBinView?
                if (view != null) {
                    Toast.makeText(view.context, view.context.getString(R.string.hint_delete_fail), Toast.LENGTH_SHORT).show()
                }
            }
            14 -> { BaseRoundCornerProgressBar.drawOnPost(target as BaseRoundCornerProgressBar) }
            15 -> { (target as MergeSortActivity).progressFinished = true }
            16 -> { PGControl.refreshOnPost(target as PGControl) }
            17 -> { Presentation.initOnPost(target as Presentation) }
            18 -> { Spreadsheet.initOnPost(target as Spreadsheet) }
            19 -> { APageListView.layoutOnPost(target as APageListView) }
            20 -> { Word.initOnPost(target as Word) }
            21 -> {
                val view = (target as PDFViewerPresenterRef).presenter.view as PdfViewerView?
                view?.refreshView()
            }
            22 -> {
                val service = target as ToolbarService
                try {
                    // A fixed id means each post replaces the same notification instead of adding
                    // one. Failures are logged and reported, not rethrown.
                    service.obtainNotificationManager().notify(240807, service.notification)
                } catch (e: Exception) {
                    ToolbarService.logger.error(null, e)
                    ExceptionReporter.getInstance().report(e)
                }
            }
            else -> {}
        }
    }
}
