/*
 * Presenter for the page-split screen. It keeps the PdfiumCore and PdfDocument pair that
 * LoadCallback stores, a main-looper Handler for posting view updates, and a CancelFlag shared
 * with the running split. openDocument queues TaskRunnable code 17. shareDocument creates a fresh
 * flag and queues splitPages through s8. close() raises the flag so that split stops between
 * pages.
 */
package docreader.lib.split.ui.presenter;


import android.os.Handler;
import android.os.Looper;

import app.privilio.CancelFlag;

import com.applovin.impl.s8;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import app.presenter.BasePresenter;

import app.common.BackgroundExecutor;

import app.config.StoragePaths;

import app.dispatch6.TaskRunnable;

import docview.FileActions;
import docview.ReaderScreen;

import java.io.File;
import java.util.ArrayList;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import mvp.BaseView;

public class SplitPagePresenter extends BasePresenter implements FileActions {
    public Handler mainHandler;
    public PdfiumCore pdfiumCore;
    public PdfDocument pdfDocument;
    /**
     * This field is replaced on every shareDocument. splitPages copies it once at its start, so
     * close() cancels only the most recently started split.
     */
    public CancelFlag cancelFlag;

    @Override
    public final void onAttach(BaseView view) {
        ReaderScreen screen = (ReaderScreen) view;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (mainHandler == null) {
            return;
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final boolean isValidPath(String filePath) {
        // The name is joined to splitDir and ".pdf" exactly as given. For example, "part1" checks
        // splitDir + "part1.pdf", the same path splitPages writes.
        return new File((StoragePaths.splitDir + filePath + ".pdf")).exists();
    }

    @Override
    public final void refresh() {
        // The document is closed only when both the core and the document are present. The fields
        // keep their references afterwards.
        if (pdfiumCore != null && pdfDocument != null) {
            pdfiumCore.closeDocument(pdfDocument);
        }
    }

    @Override
    public final void close() {
        if (cancelFlag != null) {
            cancelFlag.cancelled = true;
        }
    }

    @Override
    public final void openDocument(String path) {
        ReaderScreen view = (ReaderScreen) this.view;
        if (view == null) {
            return;
        }

        BackgroundExecutor.executor.execute(new TaskRunnable(17, this, view, path));
    }

    @Override
    public final void shareDocument(String path, String password, ArrayList pageNumbers) {
        ReaderScreen view = (ReaderScreen) this.view;
        if (view == null) {
            return;
        }

        // The new flag is created before the task is queued, so a cancel raised for an earlier
        // split does not carry over to this one.
        cancelFlag = new CancelFlag();
        BackgroundExecutor.executor.execute(new s8(2, this, view, path, password, pageNumbers));
    }

    /**
     * The split itself, run on the background executor (s8 case 2): copies the chosen pages
     * (0-based, in the order given) of the PDF at path into splitDir + name + ".pdf". The view
     * hears showErrorCode(count) at the start, showMessage(outputPath, name) on success and
     * showEmptyState on failure; a close() stops it between pages with nothing more reported.
     */
    public final void splitPages(ReaderScreen view, String path, String name, ArrayList pageNumbers) {
        // The flag is held locally so that a later shareDocument replacing the field does not
        // change which flag this run checks.
        CancelFlag flag = cancelFlag;
        int count = pageNumbers.size();
        mainHandler.post(() -> view.showErrorCode(count));
        // PDFBox on Android needs its resource loader initialised with a context before
        // PDDocument.load.
        PDFBoxResourceLoader.init(view.getContext());
        File dir = new File(StoragePaths.splitDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String outputPath = StoragePaths.splitDir + name + ".pdf";
        // try-with-resources closes both documents on every exit, including the early returns on
        // cancel.
        try (PDDocument source = PDDocument.load(new File(path)); PDDocument output = new PDDocument()) {
            for (Object pageNumber : pageNumbers) {
                if (flag != null && flag.cancelled) {
                    return;
                }
                // Page numbers are passed to getPage as 0-based indexes. An index outside the
                // source's page range throws and ends in the catch below.
                output.importPage(source.getPage((Integer) pageNumber));
            }
            // A cancel that arrives after the last page is imported still skips the save, so no
            // output file is written and nothing is reported.
            if (flag != null && flag.cancelled) {
                return;
            }
            output.save(new File(outputPath));
            mainHandler.post(() -> view.showMessage(outputPath, name));
        } catch (Exception e) {
            // Any partial output is removed before failure is reported. If the failure came before
            // the save started, the delete simply finds no file.
            new File(outputPath).delete();
            mainHandler.post(view::showEmptyState);
        }
    }
}
