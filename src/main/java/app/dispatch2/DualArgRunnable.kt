/*
 * Holds a selector code and two untyped arguments and, when run, casts them to the types that code
 * expects and performs one action: starting a background task if notifications are enabled,
 * deleting a file and dropping its cache entry, or loading bookmarks for a view. Any code other
 * than 27 or 28 takes the bookmark branch, so its arguments must be a BookmarkPresenter and a
 * File.
 */
package app.dispatch2

import android.app.NotificationManager
import android.content.Context


import docreader.lib.edit.ui.presenter.EditPDFPresenter
import docreader.lib.epub.ui.presenter.BookmarkPresenter

import app.common.BackgroundExecutor
import entity.LoadRequest
import app.contract.BookmarkView
import app.push.PushActionHandler
import runnables.ContextTask

import java.io.File

/**
 * Runs one of several posted actions with two arguments, chosen by [tertiary].
 */
class DualArgRunnable(@JvmField val tertiary: Int, @JvmField val primary: Any?, @JvmField val secondary: Any?) : Runnable {

    override fun run() {
        when (tertiary) {
            27 -> {
                val context_ = secondary as Context
                val notification_manager_ = context_.getSystemService("notification") as NotificationManager
                if (notification_manager_.areNotificationsEnabled()) {
                    // Without notification permission, only a warning is logged and no task runs.
                    BackgroundExecutor.executor.execute(ContextTask(context_, 1))
                } else {
                    PushActionHandler.LOG.warn("Can't handle keep alive push without notification permission.", null)
                }
            }

            28 -> {
                val editPDFPresenter_ = primary as EditPDFPresenter
                val loadRequest_ = secondary as LoadRequest
                val path = loadRequest_.path
                val file_ = File(path)
                if (file_.exists()) {
                    val deleted = file_.delete()
                    // The cache entry is removed only when the delete succeeds, so a failed delete
                    // leaves the cached result in place.
                    if (deleted) {
                        editPDFPresenter_.loader.cache.remove(loadRequest_.path)
                    }
                }
            }

            else -> {
                val primary_ = primary as BookmarkPresenter
                val file_ = secondary as File
                val list_ = primary_.bookmarkStore.getBookmarks(file_)
                // Bookmarks are read on the current thread, then handed to the view through the
                // presenter's handler; a null view drops them.
                primary_.handler.post { (primary_.view as BookmarkView?)?.showBookmarks(list_) }
            }
        }
    }
}
