/*
 * Shows the chapter list held by the shared ProgressRecorder: loadChapters reads the list that
 * ReadEpubPresenter.cacheChapters stores there and passes it unchanged to the view, and does
 * nothing while no view is attached.
 */
package docreader.lib.epub.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import epub.cache.ProgressRecorder;

import app.contract.ChapterPresenterContract;
import app.contract.ChapterView;

import app.presenter.BasePresenter;

public class ChapterPresenter extends BasePresenter<ChapterView> implements ChapterPresenterContract {

    public Handler handler;

    @Override
    public final void onAttach(ChapterView view) {
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onStartPresenting() {
    }

    @Override
    public final void onDetach() {
        // Drops any posts still queued on the main-thread handler so none of them run after
        // detach.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void loadChapters() {
        ChapterView view = this.view;
        if (view == null) {
            return;
        }

        ProgressRecorder entry = ProgressRecorder.getInstance(view.getContext());
        view.showChapters(entry.bookmarks);
    }
}
