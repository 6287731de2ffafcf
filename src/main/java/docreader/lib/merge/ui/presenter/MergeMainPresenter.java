/*
 * Loads the document list for the merge screen and hands the result back to the view on the main
 * thread. onStartPresenting calls onRefresh, which returns early without a view or storage
 * permission and otherwise runs TaskRunnable code 29 on BackgroundExecutor. onFilesLoaded posts
 * one of two runnables through a main-looper handler, depending on whether the list holds at most
 * one document. The handler is created in onAttach, so onFilesLoaded needs attach to have run
 * first, and onDetach drops any post still queued.
 */
package docreader.lib.merge.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import app.common.BackgroundExecutor;
import app.webdialog.listeners.DispatchRunnable;
import app.docs.DocumentListPresenterView;
import app.docs.DocumentModelsView;
import pdf.extract.DispatchTask;
import app.files2.FileUtils;
import mvp.BaseView;
import app.presenter.BasePresenter;
import tasks.TaskRunnable;

public class MergeMainPresenter extends BasePresenter
        implements DocumentListPresenterView {

    /**
     * Main-looper handler, so posted results reach the view on the UI thread; it stays null until
     * onAttach.
     */
    public Handler handler;

    @Override
    public final void onAttach(BaseView baseView) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (handler != null) {
            // A null token removes every pending callback and message, so a list that arrives late
            // is not delivered to a detached view.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onStartPresenting() {
        onRefresh();
    }

    /**
     * The documents ticked in the list: the view's Continue shows their count and is on from two.
     */
    @Override
    public final void onFilesLoaded(ArrayList documents) {
        DocumentModelsView view = (DocumentModelsView) this.view;
        if (view == null) return;

        // Zero or one document post DispatchRunnable with code 11, and two or more post
        // DispatchTask with code 5; a list of 3 takes the second path.
        if (documents.size() <= 1) {
            handler.post(new DispatchRunnable(11, view, documents));
            return;
        }

        handler.post(new DispatchTask(5, view, documents));
    }

    @Override
    public final void onRefresh() {
        DocumentModelsView view = (DocumentModelsView) this.view;
        if (view == null) return;
        // Without storage permission the refresh returns silently and no load is started.
        if (!FileUtils.hasStoragePermission(view.getContext())) return;

        BackgroundExecutor.executor.execute(
                new TaskRunnable(29, this, view));
    }

}
