/*
 * Bundles several small callbacks into one Runnable. The kind code decides which type target is
 * cast to and what runs; any other code does nothing. The actions cover a billing error, saving a
 * hand-drawn signature, ending an app-open ad wait, a recycle-bin failure toast, marking merge
 * progress done and reposting the toolbar notification.
 */
package app.tasks

import android.widget.Toast
import adtype.AdType
import app.billing.BillingManager
import app.device.TempObjectCache
import com.artifex.mupdfdemo.SignPath
import app.dispatch2.DispatchRunnable
import docreader.lib.edit.ui.activity.HandDrawActivity
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.merge.ui.activity.MergeSortActivity
import docreader.lib.toolbar.service.ToolbarService
import app.activity.helpers.AppOpenAdCountdown
import app.activity.helpers.AppOpenInterstitialTimer
import app.common.ExceptionReporter
import pdf.reader.editor.office.R
import contract.RecycleBinView

// Runs one of several deferred actions on target, picked by kind
class RunnableTask (val target: Any, val kind: Int) : Runnable {
    /**
     * A target whose type does not match its kind makes run throw ClassCastException.
     */
    override public fun run() {
        when(kind) {
            1 -> { (target as BillingManager.PurchaseListener).onError(6) }
            8 -> {
                val activity = target as HandDrawActivity
                // The drawn path is taken with cut. It gets the paint view's colour and stroke
                // width before it is cached under the key drawSign.
                val path: SignPath = activity.paintView.draw.cut()
                path.setColor(activity.paintView.color)
                path.setStroke(activity.paintView.strokeWidth)
                TempObjectCache.getInstance().put(path, "drawSign")
                // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED: OK (the signature is kept
                // in the list) only while the save box is checked.
                activity.setResult(if (activity.saveChecked) -1 else 0)
                // The follow-up step is posted to the main handler as DispatchRunnable kind 22
                // rather than run inline.
                activity.mainHandler.post(DispatchRunnable(activity, 22))
            }
            11 -> {
                val countdown = target as AppOpenAdCountdown
                // The reason string depends on this flag: not_init when it is false, not_ready
                // otherwise. The activity finishes in both cases.
                val initialized = com.adtiny.core.b.e().l
                val adType = AdType.AppOpen
                if (!initialized) {
                    com.adtiny.core.b.e().h(adType, "O_AppBackToFront", "not_init")
                } else {
                    com.adtiny.core.b.e().h(adType, "O_AppBackToFront", "not_ready")
                }
                countdown.activity.finishAfterAd()
            }
            12 -> { (target as AppOpenInterstitialTimer).activity.afterShowAppOpenAd() }
            13 -> {
                val presenter = target as RecycleBinPresenter
                // The view may be gone by the time this runs, so the toast is skipped when it is
                // null.
                val view = presenter.view as RecycleBinView?
                if (view != null) {
                    Toast.makeText(view.context, view.context.getString(R.string.hint_delete_fail), Toast.LENGTH_SHORT).show()
                }
            }
            15 -> { (target as MergeSortActivity).progressFinished = true }
            22 -> {
                val service = target as ToolbarService
                try {
                    // Each post uses the same id, so it replaces the toolbar notification instead
                    // of adding another. A failure is logged and reported, not rethrown.
                    service.getNotificationManager().notify(240807, service.notification)
                } catch (e: Exception) {
                    ToolbarService.logger.error(null, e)
                    ExceptionReporter.getInstance().report(e)
                }
            }
            else -> {}
        }
    }
}
