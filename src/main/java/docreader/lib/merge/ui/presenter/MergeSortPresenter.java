/*
 * Merges the PDFs the user picked into one file under StoragePaths.mergedDir. onRecordsLoaded
 * turns the DocumentModels into absolute paths, creates a fresh CancelFlag in task and starts the
 * work on BackgroundExecutor with the output name. mergeFiles then loads and appends the files
 * with PDFBox, reporting through the ProgressView. onEmpty sets the current flag, which mergeFiles
 * checks between files. Every view update goes through the main-looper handler created in
 * onAttach, and isPdfSupported tells whether an output with a given name already exists.
 */
package docreader.lib.merge.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.o_2;

import app.common.BackgroundExecutor;
import app.config.StoragePaths;
import app.docs.PdfFileListPresenter;
import app.docs.ProgressView;
import app.privilio.CancelFlag;
import app.presenter.BasePresenter;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import mvp.BaseView;

public class MergeSortPresenter extends BasePresenter
        implements PdfFileListPresenter {

    public Handler handler;
    /**
     * Cancel flag of the latest merge; onRecordsLoaded replaces it, so onEmpty only reaches the
     * most recent run.
     */
    public CancelFlag task;

    @Override
    public final void onAttach(BaseView baseView) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isPdfSupported(String fileName) {
        // With fileName "report" this checks for mergedDir + "report.pdf" and returns true only if
        // that file exists.
        File file = new File(StoragePaths.mergedDir + fileName + ".pdf");
        return file.exists();
    }

    @Override
    public final void onEmpty() {
        // With no view attached the cancel is skipped and a running merge continues.
        if (view == null) return;

        CancelFlag task = this.task;
        if (task != null) task.cancelled = true;
    }

    @Override
    public final void onRecordsLoaded(String keyword, ArrayList documents) {
        ProgressView view = (ProgressView) this.view;
        if (view == null) return;

        // Get the files
        ArrayList<File> files = new ArrayList<>();
        // The list order is kept through both loops, and it sets the page order of the merged
        // file; getAbsolutePath turns each stored path into an absolute one.
        for (DocumentModel doc : (ArrayList<DocumentModel>) documents) files.add(new File(doc.path));
        // Get the paths
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getAbsolutePath());

        // The new flag is stored before the task is queued, so the merge reads this flag rather
        // than an older one.
        task = new CancelFlag();
        BackgroundExecutor.executor.execute(
                new o_2(4, this, view, keyword, paths));
    }

    /**
     * The merge itself, run on the background executor (o_2 case 4): appends the PDFs at paths in
     * order into mergedDir + name + ".pdf", reporting each file done through onSizeChanged. A
     * cancel (onEmpty) stops it between files and nothing more is reported; a failure reports
     * hideLoading, a success showError(name, path), which records the result.
     */
    public final void mergeFiles(ProgressView view, String name, ArrayList<String> paths) {
        // The flag is read once at the start, so a later merge replacing task cannot cancel this
        // run.
        CancelFlag flag = task;
        int total = paths.size();
        handler.post(() -> view.showProgress(total));
        // PDFBox on Android needs its resources initialised with a Context before any document is
        // loaded.
        PDFBoxResourceLoader.init(view.getContext());
        File dir = new File(StoragePaths.mergedDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String outputPath = StoragePaths.mergedDir + name + ".pdf";
        List<PDDocument> sources = new ArrayList<>();
        // Main-memory-only setup keeps the whole merged document in RAM, and try-with-resources
        // closes it on every exit, including the cancel returns.
        try (PDDocument merged = new PDDocument(MemoryUsageSetting.setupMainMemoryOnly())) {
            PDFMergerUtility merger = new PDFMergerUtility();
            for (int i = 0; i < total; i++) {
                // Cancel is checked before each file is loaded, so the file in progress finishes
                // first and, since nothing was saved yet, no output file is left.
                if (flag != null && flag.cancelled) {
                    return;
                }
                PDDocument source = PDDocument.load(new File(paths.get(i)));
                // Sources stay open until the merged file is saved: its pages still point at them.
                sources.add(source);
                merger.appendDocument(merged, source);
                // Copied to an effectively final local for the lambda; with 3 files the view gets
                // 1/3, 2/3 and then 3/3.
                int done = i + 1;
                handler.post(() -> view.onSizeChanged(done, total));
            }
            // A cancel that arrives after the last append still skips the save.
            if (flag != null && flag.cancelled) {
                return;
            }
            merged.save(new File(outputPath));
            handler.post(() -> view.showError(name, outputPath));
        } catch (Exception e) {
            // This drops a partly written output when save fails; if loading failed earlier there
            // is no file and delete simply returns false.
            new File(outputPath).delete();
            handler.post(view::hideLoading);
        } finally {
            // Each close error is swallowed so that one failure does not leave the remaining
            // sources open.
            for (PDDocument source : sources) {
                try {
                    source.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
