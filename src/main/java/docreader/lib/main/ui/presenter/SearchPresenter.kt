/*
 * Keeps search history as a JSON list in shared preferences and filters the in-memory document
 * list by name, posting every result to the attached view through a main-thread Handler. onAttach
 * must run first: it creates the handler, which the history and filter methods dereference with
 * !!, and it registers the file-manager listener. onStartPresenting scans files and subscribes to
 * EventBus, onStopPresenting unsubscribes, and onDetach drops queued posts and the listener. Scans
 * and document processing run on BackgroundExecutor.
 */
package docreader.lib.main.ui.presenter

import android.os.Handler
import android.os.Looper
import app.action.ActionRunnable
import app.action.SearchDataListener
import app.action.SearchTaskRunnable
import app.action.ViewActionRunnable
import app.common.BackgroundExecutor
import app.common.ThLogger
import app.document.DocumentRepository
import app.document.SearchHistoryStore
import app.data.FileDataManager as FileManager
import app.files2.FileUtils
import app.presenter.BasePresenter
import app.webdialog.listeners.DispatchRunnable
import contract.ISearchPresenter
import contract.ISearchView
import ads2.DispatchTask
import com.applovin.impl.adview.v_2
import com.applovin.impl.sdk.u_2
import com.vungle.ads.e_2
import docreader.lib.model.DocumentModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SearchPresenter : BasePresenter<ISearchView>(), ISearchPresenter {

    /**
     * Recreated on each onAttach; pending posts are cleared in onDetach.
     */
    @JvmField var mainHandler: Handler? = null
    var fileManager: FileManager? = null
    val files = ArrayList<DocumentModel>()
    var query: String? = ""

    /**
     * One instance for the presenter's lifetime, so the remove in onDetach matches the earlier
     * add.
     */
    val observer = SearchDataListener(this)

    override fun clearQuery() {
        query = ""
    }

    override fun clearHistory() {
        val view = this.view ?: return
        val context = view.context
        val searchHistoryStore = SearchHistoryStore(context)

        val emptyList = emptyList<String>()
        // Writes an empty JSON array under "search_history", the key the add and remove methods
        // also write; apply() updates preferences in memory and saves to disk asynchronously.
        val json = searchHistoryStore.gson.toJson(emptyList)
        searchHistoryStore.prefs.edit().putString("search_history", json).apply()

        mainHandler!!.post(DispatchTask(9, this, view))
    }

    override fun loadHistory() {
        val view = this.view ?: return
        val history = getSearchHistory()
        // A copy, so the posted runnable holds its own list.
        val copy = ArrayList(history)
        mainHandler!!.post(DispatchRunnable(10, view, copy))
    }

    override fun onDetach() {
        // A null token removes every queued callback, so nothing posted earlier reaches a detached
        // view.
        mainHandler?.removeCallbacksAndMessages(null)
        fileManager?.fileListeners?.remove(observer)
    }

    override fun onStartPresenting() {
        scanFiles()
        // EventBus throws when a subscriber registers twice, so repeated starts are guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStopPresenting() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onAttach(view: ISearchView) {
        val searchView = view
        mainHandler = Handler(Looper.getMainLooper())
        // The file manager is kept across attaches and fetched only the first time.
        if (fileManager == null) {
            fileManager = FileManager.getInstance(searchView.context)
        }
        val fileManager = this.fileManager
        fileManager!!.fileListeners.add(observer)
    }

    fun getSearchHistory(): List<String> {
        // With no view attached, an empty list is returned.
        val view = this.view ?: return ArrayList()
        val context = view.context
        val searchHistoryStore = SearchHistoryStore(context)
        return searchHistoryStore.load()
    }

    override fun removeHistoryItem(name: String) {
        val view = this.view ?: return
        val context = view.context
        val searchHistoryStore = SearchHistoryStore(context)
        val currentHistory = searchHistoryStore.load()
        val newHistory = currentHistory.toMutableList()
        // Removes only the first matching entry.
        newHistory.remove(name)
        val json = searchHistoryStore.gson.toJson(newHistory)
        searchHistoryStore.prefs.edit().putString("search_history", json).apply()
        mainHandler!!.post(SearchTaskRunnable(0, this, view))
    }

    override fun addHistoryItem(name: String) {
        val view = this.view ?: return
        val context = view.context
        val searchHistoryStore = SearchHistoryStore(context)
        val currentHistory = searchHistoryStore.load()
        val newHistory = currentHistory.toMutableList()
        // Removing first makes a repeated search move to the front instead of appearing twice:
        // with ["a","b"], adding "b" gives ["b","a"]. With 100 entries and a new name, one is
        // dropped, leaving 100 after the insert.
        newHistory.remove(name)
        // Trim the oldest entries so the history holds at most 100 items after adding
        while (newHistory.size >= 100) {
            newHistory.removeLast()
        }
        newHistory.add(0, name)
        val json = searchHistoryStore.gson.toJson(newHistory)
        searchHistoryStore.prefs.edit().putString("search_history", json).apply()
        // Reloads the just-saved history and hands the view a copy.
        val copy = ArrayList(getSearchHistory())
        mainHandler!!.post(ActionRunnable(0, view, copy))
    }

    override fun scanFiles() {
        val view = this.view ?: return
        // Without storage permission, nothing is scanned and nothing is posted.
        if (FileUtils.hasStoragePermission(view.context)) {
            val context = view.context ?: return
            // The scan runs off the main thread.
            BackgroundExecutor.executor.execute(DispatchTask(8, this, context))
        }
    }

    override fun filterFiles(filterQuery: String?) {
        val view = this.view ?: return
        // The query is stored even when the list turns out empty below.
        query = filterQuery
        val context = view.context
        val files = files

        // No documents to search: posts e_2 with code 10 and stops.
        if (files.isEmpty()) {
            val postCallback = e_2(view, 10)
            mainHandler!!.post(postCallback)
            return
        }

        // A null or empty query posts ViewActionRunnable instead of a filtered list.
        if (filterQuery != null && filterQuery.isNotEmpty()) {
            SearchHistoryStore(context)
            val filteredList = ArrayList<DocumentModel>()

            // Case-insensitive substring match on the document name
            for (document in files) {
                // Both sides use Locale.ROOT, so "Report.PDF" matches "pdf" regardless of device
                // locale, avoiding rules such as Turkish dotted i.
                val docName = document.name.lowercase(Locale.ROOT)
                val lowerQuery = filterQuery.lowercase(Locale.ROOT)
                if (docName.contains(lowerQuery)) {
                    filteredList.add(document)
                }
            }

            val fileList = FileManager.getInstance(context).files
            // Passes the matches, the manager's full file list and the query as typed.
            val filterRunnable = u_2(2, view, filteredList, fileList, filterQuery)
            mainHandler!!.post(filterRunnable)
        } else {
            val callback = ViewActionRunnable(view, 0)
            mainHandler!!.post(callback)
        }
    }

    override fun processDocument(document: DocumentModel) {
        val view = this.view ?: return
        if (FileUtils.hasStoragePermission(view.context)) {
            // Processing also requires storage permission and runs on the background executor.
            val task = v_2(16, this, view, document)
            BackgroundExecutor.executor.execute(task)
        }
    }

    /**
     * Delivered on the main thread; each repository update triggers a fresh scan.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataUpdate(update: DocumentRepository.RepositoryUpdatedEvent) {
        log.debug("==> onDataUpdate")
        scanFiles()
    }

    companion object {
        val log = ThLogger("SearchPresenter")
    }
}
