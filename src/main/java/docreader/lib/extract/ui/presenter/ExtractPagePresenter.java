package docreader.lib.extract.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ads2.DispatchTask;

import app.common.BackgroundExecutor;
import app.presenter.BasePresenter;
import app.privilio.CancelFlag;
import app.privilio.ExtractorHost;

import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import contract.ExtractPagePresenterContract;

import extract.ExtractPageView;

import java.io.File;
import java.util.ArrayList;

import mvp.BaseView;

import pdf.extract.PdfExtractAllTask;
import pdf.extract.PdfPageExportTask;

import pdfsplit.PageSelector;

/**
 * Loads a PDF's pages for the picker, then runs the chosen job on the selected pages: mode 1
 * draws them as images, any other mode takes out the images they hold.
 */
public class ExtractPagePresenter extends BasePresenter<ExtractPageView> implements ExtractPagePresenterContract {

    public ExtractorHost cache;
    public Handler handler;
    /**
     * The flag of the latest job; cancelLoad sets it.
     */
    public CancelFlag loadTask;
    public PdfiumCore pdfiumCore;
    public PdfDocument pdfDocument;

    @Override
    public final void onAttach(ExtractPageView view) {
        if (ExtractorHost.instance == null) {
            synchronized (ExtractorHost.class) {
                if (ExtractorHost.instance == null) {
                    ExtractorHost.instance = new ExtractorHost(view.getContext());
                }
            }
        }
        cache = ExtractorHost.instance;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Opens the file and shows its pages; a file that can't be opened (a wrong or missing
     * password among the reasons) shows no pages, which closes the screen.
     */
    @Override
    public final void verifyPassword(String path) {
        ExtractPageView view = this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        Context context = view.getContext();
        BackgroundExecutor.executor.execute(() -> PageSelector.loadPages(context, path, new PageSelector.NordeTixCallback() {
            @Override
            public void onDocumentLoaded(PdfDocument document, PdfiumCore core, ArrayList pages) {
                pdfiumCore = core;
                pdfDocument = document;
                handler.post(new DispatchTask(4, view, pages));
            }

            @Override
            public void onStart() {
            }
        }));
    }

    @Override
    public final void loadPages(String path, int mode, int format, ArrayList<Integer> selected) {
        if (view == null) {
            return;
        }
        loadTask = new CancelFlag();
        ArrayList<Integer> pages = new ArrayList<>(selected);
        Runnable task = mode == 1
                ? new PdfPageExportTask(this, new File(path), pages, format)
                : new PdfExtractAllTask(this, new File(path), pages, format);
        BackgroundExecutor.executor.execute(task);
    }

    @Override
    public final void closeDocument() {
        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
            pdfDocument = null;
        }
    }

    @Override
    public final void cancelLoad() {
        if (loadTask != null) {
            loadTask.cancelled = true;
        }
    }
}
