/*
 * Runs a home list screen whose view tag selects the content. "recent" loads recent files,
 * "favorite" loads favorites, and any other tag loads nothing. On attach it adds three listeners
 * to the shared FileDataManager, and on detach it removes them and clears pending main-thread
 * work. While presenting, a repository update repeats the same tag dispatch, and a sort-type event
 * is passed to the view.
 */
package docreader.lib.main.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.emoji2.text.g_2;

import com.applovin.impl.mediation.q_2;

import app.action.FilesChangeListener;
import app.action.HomeFilesDataListener;
import app.action.HomeFilesRecentListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import app.presenter.BasePresenter;

import app.document.DocumentRepository;

import app.event.SortTypeUpdatedEvent;

import app.data.FileDataManager;

import app.view.HomeFilesListView;

import mvp.BaseView;

public class HomeFilesFragmentPresenter extends BasePresenter {

    public static final ThLogger LOG = new ThLogger("HomeFilesFragmentPresenter");

    public Handler mainHandler;

    public FileDataManager fileManager;

    /**
     * Each listener is created once, so onDetach removes exactly the instances that onAttach
     * added.
     */
    public final HomeFilesDataListener recentListener = new HomeFilesDataListener(this);

    public final HomeFilesRecentListener favoriteListener = new HomeFilesRecentListener(this);

    public final FilesChangeListener dataListener = new FilesChangeListener(this, 1);

    @Override
    public final void onDetach() {
        // Clearing the handler with a null token removes all its pending callbacks and messages.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);

        if (fileManager != null) {
            // Each listener leaves the list it joined: dataListener goes from fileListeners,
            // favoriteListener from favoriteListeners, recentListener from recentListeners.
            fileManager.fileListeners.remove(dataListener);
            fileManager.favoriteListeners.remove(favoriteListener);
            fileManager.recentListeners.remove(recentListener);
        }
    }

    @Override
    public final void onStartPresenting() {
        LOG.debug("onStart");

        // load files data
        HomeFilesListView view = (HomeFilesListView) this.view;
        // Returning here also skips the EventBus registration below, so without a view this
        // presenter gets no update events.
        if (view == null) return;

        String type = view.getFileTag();
        // The tag match ignores case, so "Recent" also loads recent files. A null tag would throw
        // here.
        if (type.equalsIgnoreCase("recent"))
            loadRecent();
        else if (type.equalsIgnoreCase("favorite"))
            loadFavorites();


        // register event bus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    /**
     * Unregistering only when registered keeps stop safe after a start that returned early.
     */
    @Override
    public final void onStopPresenting() {
        LOG.debug("onStop");
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    @Override
    public final void onAttach(BaseView baseView) {
        HomeFilesListView view = (HomeFilesListView) baseView;

        mainHandler = new Handler(Looper.getMainLooper());

        // The manager is looked up only on the first attach. The view must be non-null, because
        // its context is read here.
        if (fileManager == null) {
            fileManager = FileDataManager.getInstance(view.getContext());
        }
        // file manager
        fileManager.fileListeners.add(dataListener);
        fileManager.recentListeners.add(recentListener);
        fileManager.favoriteListeners.add(favoriteListener);
    }


    public final void loadFavorites() {
        HomeFilesListView view = (HomeFilesListView) this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        // The presenter, context and view go to a background task on the shared executor. A
        // missing view or context ends the call silently.
        BackgroundExecutor.EXECUTOR.execute(new g_2(12, this, context, view));
    }

    public final void loadRecent() {
        HomeFilesListView view = (HomeFilesListView) this.view;
        if (view == null) return;

        Context context = view.getContext();
        if (context == null) return;

        // Same guards as loadFavorites; only the queued task differs.
        BackgroundExecutor.EXECUTOR.execute(new q_2(8, this, context, view));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataUpdate(DocumentRepository.RepositoryUpdatedEvent event) {
        LOG.debug("==> onDataUpdate");
        HomeFilesListView view = (HomeFilesListView) this.view;
        if (view == null) return;

        // A tag other than "recent" or "favorite" makes a repository update a no-op.
        String type = view.getFileTag();
        if (type.equalsIgnoreCase("recent"))
            loadRecent();
        else if (type.equalsIgnoreCase("favorite"))
            loadFavorites();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortTypeUpdate(SortTypeUpdatedEvent event) {
        LOG.debug("==> onSortTypeUpdate");
        HomeFilesListView view = (HomeFilesListView) this.view;
        if (view == null) {
            return;
        }
        // The new sort type is handed to the view as is, without reloading.
        view.setKeyword(event.sortType);
    }
}
