/*
 * Queues background work for the attached chooser view and keeps a main-looper Handler for posting
 * results back to it. onAttach creates the Handler, onStartPresenting calls loadFiles, and
 * onDetach drops every callback and message still pending on that Handler.
 */
package docreader.lib.compress.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.common.BackgroundExecutor;
import contract.ChoosePDFPresenterInterface;
import contract.ChoosePDFView;
import app.files2.FileUtils;

import app.dispatch2.f0_2;

import app.presenter.BasePresenter;

import mvp.BaseView;

public class ChoosePDFPresenter extends BasePresenter implements ChoosePDFPresenterInterface {
    public Handler handler;

    @Override
    public final void onAttach(BaseView view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadFiles() {
        ChoosePDFView view = (ChoosePDFView) this.view;
        // With no view or no storage permission nothing is queued, so no result will arrive.
        if (view == null || !FileUtils.hasStoragePermission(view.getContext())) return;

        BackgroundExecutor.executor.execute(new f0_2(24, this, view));
    }

    @Override
    public final void onDetach() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartPresenting() {
        loadFiles();
    }
}
