/*
 * Loads the data for the summary file-selection screen off the main thread. onStartPresenting
 * calls loadData, which does nothing without an attached view or storage permission and otherwise
 * hands the presenter and view to a DispatchRunnable on the shared background executor. onAttach
 * creates the main-thread handler, and onDetach clears any posts still pending on it.
 */
package docreader.lib.summary.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.common.BackgroundExecutor;
import summary.contract.SummarySelectPresenter2;
import summary.SummarySelectView;
import app.webdialog.listeners.DispatchRunnable;
import app.files2.FileUtils;
import mvp.BaseView;
import app.presenter.BasePresenter;

public class SummarySelectPresenter extends BasePresenter implements SummarySelectPresenter2 {

    public Handler mainHandler;

    @Override
    public final void onStartPresenting() {
        loadData();
    }

    @Override
    public final void onDetach() {
        if (mainHandler != null) mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onAttach(BaseView baseView) {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void loadData() {
        SummarySelectView view = (SummarySelectView) this.view;
        if (view == null) {
            return;
        }

        if (!FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        BackgroundExecutor.executor.execute(new DispatchRunnable(14, this, view));
    }
}
