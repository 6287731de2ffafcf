/*
 * Shows chosen pictures as preview pages and writes them into one PDF under
 * StoragePaths.convertImageDir. onAttach must run first: it sets up the shared page image
 * processor and a main-looper handler, and convertToPdf and convertImages both depend on them.
 * convertToPdf prepares the output path and a fresh cancel token, clears the processor's temp
 * cache, then queues the work on the background executor. convertImages posts every view callback
 * through the handler, so onDetach can drop any that are still pending. cancelTasks only flags the
 * token of the latest run.
 */
package docreader.lib.convert.ui.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;


import mvp.BaseView;

import cancel.CancelToken;

import com.applovin.impl.q8_2;

import app.common.BackgroundExecutor;
import app.common.MainThread;
import app.common.ThLogger;

import app.config.StoragePaths;

import preview.PreviewPresenter;
import preview.PreviewView;

import docreader.lib.convert.models.PreviewPageModel;

import app.preview.PageImageProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import models.PhotoImage;

import app.presenter.BasePresenter;


public class PDFPreviewPresenter extends BasePresenter implements PreviewPresenter {

    public static final ThLogger LOG = ThLogger.forClass(PDFPreviewPresenter.class);

    public PageImageProcessor converter;
    /**
     * Replaced on every convertToPdf call, so cancelTasks reaches only the most recent conversion.
     */
    public CancelToken cancelToken;

    /**
     * Moves view callbacks from the background writer onto the main thread.
     */
    public Handler handler;

    @Override
    public final void onAttach(BaseView view) {
        Application application = MainThread.application;
        if (PageImageProcessor.instance == null) {
            synchronized (PageImageProcessor.class) {
                if (PageImageProcessor.instance == null) {
                    PageImageProcessor.instance = new PageImageProcessor(application);
                }
            }
        }
        converter = PageImageProcessor.instance;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (handler != null) {
            // A null token removes every pending post. Progress or result callbacks queued by a
            // conversion still running then never reach the detached view, but the writing itself
            // is not stopped here.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void cancelTasks() {
        if (cancelToken != null) {
            // Only sets the flag; nothing is interrupted at this point.
            cancelToken.canceled = true;
        }
    }

    @Override
    public final boolean isFileExists(String newName) {
        // The path is built by the same plain concatenation that convertToPdf uses, so this check
        // tests exactly the file a conversion with this name would write.
        File file = new File((StoragePaths.convertImageDir + newName + ".pdf"));
        return file.exists();
    }

    @Override
    public final void convertToPdf(String newName, List<PreviewPageModel> photos, boolean cancelable) {
        PreviewView view = (PreviewView) this.view;
        if (view == null) {
            return;
        }
        String outputDirPath = StoragePaths.convertImageDir;
        File outputDir = new File(outputDirPath);
        String outputFile = (outputDirPath + newName + ".pdf");
        // The folder is created before any writing; the result of mkdirs is not checked.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        LOG.error("convertItext", null);
        // A new token is made before the task is queued, so the background run picks up this run's
        // token and not an older one.
        cancelToken = new CancelToken(cancelable);
        converter.clearTempCache();
        BackgroundExecutor.executor.execute(new q8_2(2, this, outputFile, photos, view));
    }

    @Override
    public final void loadImages(List<PhotoImage> photos) {
        PreviewView view = (PreviewView) this.view;
        if (view == null) {
            return;
        }
        ArrayList<PreviewPageModel> models = new ArrayList<>();
        // Pages keep the order of the photos, one model per photo.
        for (PhotoImage photo : photos) {
            models.add(new PreviewPageModel(photo));
        }
        view.showPages(models, false);
    }

    /**
     * The writing itself, run on the background executor (q8_2 case 2): one page per picture into
     * outputFile, with the watermark when the run's token asks for it. The view hears
     * showMergeProgress(count) first, then onMergeFinished(name, path) or onConvertFailed; a
     * cancel ends it quietly.
     */
    public final void convertImages(String outputFile, List<PreviewPageModel> pages, PreviewView view) {
        // The token is copied to a local, so a later convertToPdf replacing the field does not
        // change which token this run checks.
        CancelToken token = cancelToken;
        int count = pages.size();
        // Posted first, with the page count, before any page is written.
        handler.post(() -> view.showMergeProgress(count));
        File output = new File(outputFile);
        try {
            // The per-page progress callback is empty. A false result deletes the partial file and
            // tells the view nothing.
            if (!converter.writePdf(outputFile, pages, token, (page, pageCount) -> { })) {
                output.delete();
                return;
            }
            String name = output.getName();
            handler.post(() -> view.onMergeFinished(name, outputFile));
        } catch (Exception | OutOfMemoryError e) {
            LOG.error("convert failed", e);
            output.delete();
            handler.post(view::onConvertFailed);
        }
    }
}
