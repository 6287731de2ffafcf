/*
 * Presenter for a documents view that queues background work each time presenting starts or
 * dismiss() is called. onAttach creates a main-looper Handler, and onDetach drops anything still
 * queued on it. The work itself is a DispatchTask built with code 12, the presenter and the view,
 * and it runs on the shared background executor.
 */
package docreader.lib.split.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import ads2.DispatchTask;

import app.common.BackgroundExecutor;

import app.files2.FileUtils;

import app.presenter.BasePresenter;

import mvp.BaseView;

import docview.DismissListener;
import docview.DocumentsView;

public class SplitMainPresenter extends BasePresenter implements DismissListener {
    public Handler mainHandler;

    @Override
    public final void onDetach() {
        Handler mainHandler = this.mainHandler;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onAttach(BaseView view) {
        DocumentsView documentsView = (DocumentsView) view;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onStartPresenting() {
        dismiss();
    }

    @Override
    public final void dismiss() {
        DocumentsView view = (DocumentsView) this.view;
        // Nothing is queued when the view is gone or storage permission is missing. The check runs
        // again on every call, so a later dismiss() after permission is granted does start the
        // task.
        if (view != null && FileUtils.hasStoragePermission(view.getContext())) {
            BackgroundExecutor.executor.execute(new DispatchTask(12, this, view));
        }
    }
}
