package docreader.lib.extract.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.common.BackgroundExecutor;
import app.files2.FileUtils;
import app.presenter.BasePresenter;
import app.webdialog.listeners.DispatchRunnable;

import extract.ExtractPdfContract;
import extract.ExtractPdfView;

import mvp.BaseView;

/**
 * Lists the PDFs for the PDF-to-images picker.
 */
public class ExtractPDFPresenter extends BasePresenter<ExtractPdfView> implements ExtractPdfContract {

    public Handler handler;

    @Override
    public final void onAttach(ExtractPdfView view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void onStartPresenting() {
        loadFiles();
    }

    /**
     * Without a view or storage permission nothing loads.
     */
    @Override
    public final void loadFiles() {
        ExtractPdfView view = this.view;
        if (view == null || !FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }
        BackgroundExecutor.executor.execute(new DispatchRunnable(6, this, view));
    }
}
