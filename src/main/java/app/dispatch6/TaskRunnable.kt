/*
 * Runs one of several background jobs for document-reader presenters and a file-selection adapter,
 * choosing the job by taskId. The target, firstArg and secondArg fields are cast to the types that
 * branch expects, so a mismatch throws ClassCastException when run() executes. Branches 13 to 16
 * do their work on the calling thread and then post a follow-up runnable, carrying the result, to
 * a handler owned by the target. Branch 17 passes a callback to PageSelector instead of posting.
 * Any other taskId does nothing.
 */
package app.dispatch6

import android.content.Context


import app.device.MediaScanUtils

import contract.RecycleBinView
import contract.ISearchView as SearchView




import app.action.ActionRunnable
import pdfsplit.PageSelector
import docreader.adapter.FileSelectAdapter
import docreader.adapter.VisibilityRunnable
import docreader.lib.main.ui.presenter.RecycleBinPresenter
import docreader.lib.main.ui.presenter.SearchPresenter
import docreader.lib.reader.office.pg.control.PGControl
import docreader.lib.reader.office.pg.model.PGModel
import docreader.lib.reader.presenter.OfficeViewerPresenter
import docreader.lib.reader.presenter.OfficeViewerPresenterRef
import docreader.lib.split.ui.presenter.SplitPagePresenter
import docreader.lib.split.ui.presenter.`SplitPagePresenter$LoadCallback`

import reader.ReaderLogHolder

import docview.ReaderScreen


import app.files2.FileUtils


import syvevel.PageCacheKey

import jobs.JobRunnable

import java.io.File


import app.common.AppLogger as Logger
import app.data.FileDataManager

/**
 * The meaning of the three arguments depends on taskId; for example taskId 15 expects a
 * FileSelectAdapter, a path String and that path's FileViewHolder.
 */
class TaskRunnable(
    val taskId: Int,
    val target: Any?,
    val firstArg: Any?,
    val secondArg: Any?
) : Runnable {

    override fun run() {
        when (taskId) {
            13 -> {
                val it = target as RecycleBinPresenter

                val view = firstArg as RecycleBinView

                val list = secondArg as List<File>

                val LOG: Logger = RecycleBinPresenter.LOG


                try {


                    val context = view.context
                    // The list returned by the restore, not the input list, is what gets scanned
                    // and handed to the main-thread step.
                    val list2 = FileUtils.restoreFromRecycleBin(context, list)
                    // The scan call returns before the post, so JobRunnable 28 only receives the
                    // list after scanning has been requested.
                    MediaScanUtils.scanAndWait(context, list2)
                    it.mainHandler.post(JobRunnable(28, it, list2))


                } catch (e: Exception) {
                    // A failure in the restore or the scan is rethrown unchecked, so it leaves
                    // run() on this thread and nothing is posted.
                    throw RuntimeException(e)
                }

            }
            14 -> {
                val presenter = target as SearchPresenter
                val context = firstArg as Context
                val view = secondArg as SearchView

                val LOG: Logger = SearchPresenter.log

                // The store items are read on this thread, and only the search update is posted to
                // the main handler, where the current query runs on them.
                presenter.mainHandler!!.post(app.dispatch2.Task2(28,
                    presenter,
                    ArrayList(FileDataManager.getInstance(context).files)
                ))
            }
            15 -> {
                val adapter = target as FileSelectAdapter
                val path = firstArg as String
                val holder = secondArg as FileSelectAdapter.FileViewHolder

                // The favourite lookup happens on this thread; only the visibility change is
                // posted to the adapter's handler, for this row's holder.
                val isChecked: Boolean = adapter.preferences.isFavorite(path)


                adapter.handler.post(VisibilityRunnable(holder, isChecked))

            }
            16 -> {

                val it = target as OfficeViewerPresenter

                val control = firstArg as PGControl
                val filePath = secondArg as String

                val LOG: Logger = OfficeViewerPresenter.LOG

                // Lazily create the shared singleton
                if (ReaderLogHolder.instance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // outer check from each creating an instance.
                    synchronized(ReaderLogHolder::class.java) {
                        if (ReaderLogHolder.instance == null) {
                            ReaderLogHolder.instance = ReaderLogHolder()
                        }
                    }
                }

                // The same wrapper is used to reach the main handler and is handed to
                // ActionRunnable 2.
                val ref2 = OfficeViewerPresenterRef(it)

                val pgModel: PGModel = control.pgModel
                val file = File(filePath)
                val list = ArrayList<PageCacheKey>()
                val slideCount = pgModel.slideCount
                // One key per slide, indices 0 to slideCount-1; with zero slides the empty list is
                // still logged and posted. A missing file makes File.lastModified return 0L.
                for (i in 0 until slideCount) {
                    list.add(PageCacheKey(control, filePath, i, file.lastModified()))
                }
                val message = "onFinish " + list.size
                OfficeViewerPresenter.LOG.debug(message)

                ref2.presenter.mainHandler.post(ActionRunnable(2, ref2, list))
            }
            17 -> {
                val it = target as SplitPagePresenter
                val readerScreen = firstArg as ReaderScreen
                val filePath = secondArg as String
                PageSelector.getInstance()
                val context = readerScreen.context
                // Loaded pages are reported back through this callback wrapping the presenter;
                // this branch posts nothing itself.
                val a2 = `SplitPagePresenter$LoadCallback`(it)
                PageSelector.loadPages(context, filePath, a2)

            }
            else -> {}
        }
    }
}
