/*
 * Holds an action code and up to three untyped values, and on run casts the values to the types
 * that code expects and acts on them. The actions are a favourite lookup posted back to a list
 * adapter's handler, opening a copied file in the viewer, or moving a document to the recycle bin
 * and clearing its records. Callers must pair each code with matching values, because a mismatch
 * fails with ClassCastException.
 */
package app.dispatch2

import androidx.appcompat.widget.k1_2
import app.document.FileIntents
import app.list.FileListAdapter
import com.applovin.impl.fa_2
import app.common.BackgroundExecutor
import contract.MainView
import epub.cache.BookmarkManager
import favorites.FavoriteStore
import store.RecentStore
import docreader.lib.main.ui.activity.CopyActivity
import docreader.lib.main.ui.presenter.MainPresenter
import docreader.lib.model.DocumentModel
import events.FileEvents
import java.io.File
import tasks.BackgroundRunnable
import app.files2.FileUtils

/**
 * Runs one of several deferred actions, picked by [kind], on up to three captured values.
 */
@Suppress("UNCHECKED_CAST")
class ArgsRunnable(
    val kind: Int,
    val target: Any?,
    val t2: Any?,
    val t3: Any?,
) : Runnable {
    /**
     * Takes the string before the target and swaps them into the primary order, so t2 still holds
     * the string.
     */
    constructor(
        kind: Int,
        t2: String?,
        target: Any?,
        t3: Any?,
    ) : this(kind, target, t2 as Any?, t3)

    override fun run() {
        when (kind) {
            // Reads the favourite flag for path on whatever thread runs this, then posts only the
            // result, together with the holder, to the adapter's handler.
            10 -> {
                val adapter = target as docreader.filelist.FileListAdapter
                val path = t2 as String
                val holder = t3 as docreader.filelist.FileListAdapter.FileViewHolder
                val checked = adapter.store.isFavorite(path)
                adapter.handler.post(fa_2(1, holder, checked))
            }
            // name may be null, and the CopyActivity finishes right after the viewer is started.
            12 -> {
                val activity = target as CopyActivity
                val file = t3 as File
                val name = t2 as String?
                FileIntents.startViewerActivity(activity, file.path, name, false)
                activity.finish()
            }
            13 -> {
                val presenter = target as MainPresenter
                val view = t2 as MainView
                val model = t3 as DocumentModel
                val context = view.context
                val path = model.path
                // Only a successful move clears the path from recent files, bookmarks and
                // favourites in the background, notifies listeners and posts a follow-up to the
                // presenter. A failed move changes nothing.
                if (FileUtils.moveToRecycleBin(context, System.currentTimeMillis().toString(), File(path))) {
                    val appContext = view.context
                    val recentFiles = RecentStore.getInstance(appContext).dao
                    val bookmarks = BookmarkManager.getInstance(appContext)
                    val favorites = FavoriteStore.getInstance(appContext)
                    BackgroundExecutor.executor.execute(BackgroundRunnable(5, recentFiles, path, bookmarks, favorites))
                    FileEvents.notifyFileChanged(context, null, path)
                    presenter.mainHandler.post(k1_2(presenter, 27))
                }
            }
            // Same as kind 10, but for the other adapter class: it reads from that adapter's
            // settings and posts fa_2 with code 4.
            14 -> {
                val adapter = target as FileListAdapter
                val path = t2 as String
                val holder = t3 as FileListAdapter.FileViewHolder
                val checked = adapter.settings.isFavorite(path)
                adapter.handler.post(fa_2(4, holder, checked))
            }
            else -> {}
        }
    }
}
