package app.dispatch2

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.k1_2
import app.document.DocumentOpener
import app.list.FileListAdapter
import browse.FileBrowserAdapter
import cn.hutool.core.lang.k_2
import com.applovin.impl.fa_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.inmobi.media.Ob
import com.inmobi.media.Sb
import com.inmobi.media.wc_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.gl_2
import com.ironsource.q4_2
import com.ironsource.`q4_2$c`
import com.ironsource.w6_2
import com.ironsource.`w6_2$a`
import com.vungle.ads.internal.load.DefaultAdLoader
import com.vungle.ads.internal.load.`DefaultAdLoader$fetchAdMetadata$1`
import com.vungle.ads.internal.model.Placement
import com.vungle.ads.internal.network.Response
import com.vungle.ads.internal.ui.VungleWebClient
import common.AppExecutors
import contract.MainView
import data.BookmarkRepository
import data.FavoriteRepository
import data.RecentFileRepository
import docreader.lib.main.ui.activity.CopyActivity
import docreader.lib.main.ui.presenter.MainPresenter
import docreader.lib.model.DocumentModel
import events.FileEvents
import impression.ImpressionTracker
import io.bidmachine.ads.networks.gam.InternalGAMAd
import io.bidmachine.ads.networks.gam.InternalLoadListener
import io.bidmachine.media3.exoplayer.drm.DrmSession
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener
import io.bidmachine.media3.exoplayer.drm.OfflineLicenseHelper
import io.bidmachine.rendering.measurer.BaseCompositeMeasurer
import io.bidmachine.util.Executable
import io.bidmachine.util.appintents.b
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import lock.LockFileAdapter
import org.json.JSONObject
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
     * This has the same fields as the main constructor, but the String comes first and target
     * second.
     */
    constructor(
        kind: Int,
        t2: String?,
        target: Any?,
        t3: Any?,
    ) : this(kind, target, t2 as Any?, t3)

    /**
     * Fixes kind to 2. The values are later handed on as t2, target, t3.
     */
    constructor(
        t2: String?,
        target: Map<*, *>?,
        t3: Sb?,
    ) : this(2, target, t2, t3)

    override fun run() {
        when (kind) {
            0 -> throw NullPointerException()
            1 -> {
                val callable = target as Callable<*>
                val executor = t2 as Executor?
                val source = t3 as TaskCompletionSource<Any?>
                try {
                    (callable.call() as Task<Any?>).continueWith(executor, k_2(source, 10))
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            2 -> Ob.c(t2 as String?, target as Map<*, *>?, t3 as Sb?)
            3 -> wc_2.b(
                target as InMobiUnifiedIdInterface?,
                t2 as JSONObject?,
                t3 as Error?,
            )
            // t3 is passed before t2 here, unlike the field order.
            4 -> gl_2.z(target as gl_2, t3 as Activity?, t2 as String?)
            5 -> `q4_2$c`.b(target as q4_2, t2 as String?, t3 as q4_2.d_2?)
            6 -> `w6_2$a`.b(target as w6_2, t2 as View?, t3 as View?)
            7 -> `DefaultAdLoader$fetchAdMetadata$1`.b(
                target as DefaultAdLoader,
                t2 as Placement?,
                t3 as Response<*>?,
            )
            // The WebView is t3 and the String is t2, so the order differs from the fields.
            8 -> VungleWebClient.d(
                target as VungleWebClient,
                t3 as WebView?,
                t2 as String?,
            )
            9 -> {
                // Every listener is asked in turn; the combined answer is not used.
                val it = (target as ImpressionTracker).listeners.iterator()
                var notifyImpression = false
                while (it.hasNext()) {
                    val notifyReported = (it.next() as ImpressionTracker.Listener).report()
                    // Once true, notifyImpression stays true. Listeners after it are still called.
                    if (!notifyImpression && !notifyReported) continue
                    notifyImpression = true
                }
            }
            10 -> {
                val adapter = target as FileBrowserAdapter
                val path = t2 as String
                val holder = t3 as FileBrowserAdapter.FileViewHolder
                // The check runs on the calling thread. Only its result is posted to the adapter's
                // handler, where the holder is updated.
                val checked = adapter.checker.check(path)
                adapter.handler.post(fa_2(1, holder, checked))
            }
            11 -> {
                val adapter = target as LockFileAdapter
                val path = t2 as String?
                val holder = t3 as LockFileAdapter.ViewHolder
                val checked = adapter.checker.check(path)
                adapter.handler.post(fa_2(2, holder, checked))
            }
            12 -> {
                val activity = target as CopyActivity
                val file = t3 as File
                val name = t2 as String?
                DocumentOpener.open(activity, file.path, name, false)
                activity.finish()
            }
            13 -> {
                val presenter = target as MainPresenter
                val view = t2 as MainView
                val model = t3 as DocumentModel
                val context = view.context
                val path = model.path
                // The bin entry is named with the current time in milliseconds. The follow-up
                // steps below run only if the move succeeds. On failure nothing else happens.
                if (FileUtils.moveToRecycleBin(context, System.currentTimeMillis().toString(), File(path))) {
                    val appContext = view.context
                    val recentFiles = RecentFileRepository.getInstance(appContext)
                    val bookmarks = BookmarkRepository.getInstance(appContext)
                    val favorites = FavoriteRepository.getInstance(appContext)
                    // Repository cleanup for the path runs on the background executor. The change
                    // event and the presenter update are posted without waiting for it.
                    AppExecutors.background.execute(BackgroundRunnable(5, recentFiles, path, bookmarks, favorites))
                    FileEvents.notifyFileChanged(context, null, path)
                    presenter.handler.post(k1_2(presenter, 27))
                }
            }
            14 -> {
                val adapter = target as FileListAdapter
                val path = t2 as String
                val holder = t3 as FileListAdapter.FileViewHolder
                val checked = adapter.checker.check(path)
                adapter.handler.post(fa_2(4, holder, checked))
            }
            15 -> InternalGAMAd.b(
                target as InternalGAMAd,
                t2 as Context?,
                t3 as InternalLoadListener?,
            )
            16 -> DrmSessionEventListener.EventDispatcher.d(
                target as DrmSessionEventListener.EventDispatcher,
                t2 as DrmSessionEventListener?,
                t3 as Exception?,
            )
            17 -> {
                val helper = target as OfflineLicenseHelper
                val session = t2 as DrmSession?
                OfflineLicenseHelper.c(t3 as tf.q_2?, session, helper)
            }
            18 -> BaseCompositeMeasurer.a(
                target as BaseCompositeMeasurer,
                t2 as Handler?,
                t3 as Runnable?,
            )
            else -> b(target as Context?, t2 as String?, t3 as Executable?)
        }
    }
}
