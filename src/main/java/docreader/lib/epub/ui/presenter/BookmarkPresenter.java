/*
 * Presents the bookmark list of a book. On attach it makes a main-thread Handler and takes the
 * shared BookmarkManager, and on start it registers a listener built from this presenter on that
 * manager, which ReadEpubPresenter later uses to reach this presenter and post a reload. On detach
 * it drops pending handler posts and clears the manager's listener only if it is still its own.
 * Opening and deleting bookmarks are handed to the shared background executor and do nothing while
 * no view is attached.
 */
package docreader.lib.epub.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import epub.cache.BookmarkManager;

import cn.hutool.core.map.y_2;

import com.applovin.impl.mediation.q_2;

import app.common.BackgroundExecutor;

import app.contract.BookmarkPresenterContract;
import app.contract.BookmarkView;

import app.dispatch2.DualArgRunnable;

import java.io.File;

import app.model2.EntryKey;

import app.presenter.BasePresenter;

public class BookmarkPresenter extends BasePresenter<BookmarkView> implements BookmarkPresenterContract {

    public Handler handler;
    public BookmarkManager bookmarkStore;
    private y_2 storeListener;

    @Override
    public final void onAttach(BookmarkView view) {
        this.handler = new Handler(Looper.getMainLooper());
        this.bookmarkStore = BookmarkManager.getInstance(view.getContext());

    }

    @Override
    public final void onStartPresenting() {
        this.storeListener = new y_2(this, 19);
        // The manager holds a single listener field, so this replaces any listener set earlier.
        this.bookmarkStore.listener = this.storeListener;
    }

    @Override
    public final void onDetach() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        // The identity check leaves alone a listener that another presenter registered after this
        // one.
        if (this.bookmarkStore != null && this.storeListener != null
                && this.bookmarkStore.listener == this.storeListener) {
            this.bookmarkStore.listener = null;
        }
        this.storeListener = null;
    }

    @Override
    public final void openBookmarks(File file) {
        if (this.view == null) {
            return;
        }

        BackgroundExecutor.EXECUTOR.execute(new DualArgRunnable(29, this, file));
    }


    @Override
    public final void deleteEntry(EntryKey entry) {
        if (this.view == null) {
            return;
        }

        // The entry's title is used as the file path, and a missing file ends the call without
        // queuing a delete.
        File file = new File(entry.title);
        if (!file.exists()) {
            return;
        }

        // Background delete task
        BackgroundExecutor.EXECUTOR.execute(new q_2(7, this, file, entry));
    }
}
