/*
 * Runs the all-files list screen. On attach it takes the shared FileDataManager and adds two
 * listeners to it, and on detach it removes them and clears pending main-thread work. While
 * presenting it listens on EventBus: a repository update reloads the files on BackgroundExecutor,
 * and a new sort type goes straight to the view.
 */
package docreader.lib.main.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.action.AllFilesDataListener;
import app.action.FilesChangeListener;
import app.action.TaskRunnable;

import app.dispatch2.SdkCallbackRunnable;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import app.presenter.BasePresenter;

import app.view.AllFilesFragmentView;
import app.view.AllFilesListView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.document.DocumentRepository;

import app.event.SortTypeUpdatedEvent;

import app.data.FileDataManager;

import mvp.BaseView;

public class AllFilesFragmentPresenter extends BasePresenter implements AllFilesFragmentView {

    public static final ThLogger LOG = new ThLogger("AllFilesFragmentPresenter");

    public Handler mainHandler;
    public FileDataManager fileManager;


    /**
     * The same two listener instances are kept for the presenter's lifetime, so the ones added in
     * onAttach are the ones removed in onDetach.
     */
    public final FilesChangeListener sortListener = new FilesChangeListener(this, 0);
    public final AllFilesDataListener scanListener = new AllFilesDataListener(this);


    @Override
    public final void onDetach() {
        // removeCallbacksAndMessages(null) drops every pending post on this handler, so nothing
        // queued for the old view runs after detach.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);

        if (fileManager != null) {
            // Each listener is removed from the same list it was added to in onAttach.
            fileManager.fileListeners.remove(scanListener);
            fileManager.favoriteListeners.remove(sortListener);
        }
    }

    @Override
    public final void onStartPresenting() {
        LOG.debug("onStart");
        // Files are reloaded before registering and before refreshing the view. Registration
        // happens even when no view is set, because the view check comes after it.
        refreshFiles();

        // The isRegistered check stops EventBus from throwing on a second register when start runs
        // again without a stop.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        AllFilesListView view = (AllFilesListView) this.view;
        if (view == null) {
            return;
        }
        view.onRefresh();
    }

    @Override
    public final void onStopPresenting() {
        LOG.debug("onStop");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public final void onAttach(BaseView baseView) {
        AllFilesListView view = (AllFilesListView) baseView;

        mainHandler = new Handler(Looper.getMainLooper());

        // The manager is fetched only on the first attach and reused later. baseView must be a
        // non-null AllFilesListView, or the cast or the getContext call fails.
        if (fileManager == null) {
            fileManager = FileDataManager.getInstance(view.getContext());
        }
        // file manager
        fileManager.fileListeners.add(scanListener);
        fileManager.favoriteListeners.add(sortListener);

    }

    @Override
    public final void refreshFiles() {
        AllFilesListView view = (AllFilesListView) this.view;
        // With no view or no context, nothing is loaded and nothing is reported.
        if (view == null) return;
        Context context = view.getContext();
        if (context == null) return;
        BackgroundExecutor.EXECUTOR.execute(new SdkCallbackRunnable(10, this, context, view));
    }


    @Override
    public final void loadAdditionalData() {
        AllFilesListView view = (AllFilesListView) this.view;
        if (view == null) return;

        // Unlike refreshFiles, this makes no context check; the task gets only the presenter and
        // the view.
        BackgroundExecutor.EXECUTOR.execute(new TaskRunnable(0, this, view));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(DocumentRepository.RepositoryUpdatedEvent event) {
        LOG.debug("==> onDataUpdate");
        // reload on data update
        refreshFiles();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortTypeUpdate(SortTypeUpdatedEvent event) {
        LOG.debug("==> onSortTypeUpdate");
        AllFilesListView view = (AllFilesListView) this.view;
        if (view == null) {
            return;
        }
        // The sort type is forwarded unchanged, and no reload is started here.
        view.setKeyword(event.sortType);
    }
}
