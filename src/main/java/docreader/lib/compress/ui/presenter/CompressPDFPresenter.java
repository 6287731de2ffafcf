/*
 * Compresses a PDF in the background and reports progress to its view on the main thread. onAttach
 * must run first, because it sets up the process-wide PageRenderer and the Handler that
 * compressFile and CompressResultCallback post through. compressPdf turns the level into a
 * quality, prepares the output path and queues the job. cancelCompress sets the CancelFlag that
 * the running job holds.
 */
package docreader.lib.compress.ui.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;


import com.applovin.impl.f8_2;

import app.common.MainThread;
import app.common.BackgroundExecutor;
import contract.CompressPDFPresenterInterface;
import contract.CompressPDFView;

import docreader.lib.model.DocumentModel;

import java.io.File;

import app.presenter.BasePresenter;
import render.PageRenderer;
import app.privilio.CancelFlag;
import app.config.StoragePaths;
import mvp.BaseView;

public class CompressPDFPresenter extends BasePresenter implements CompressPDFPresenterInterface {

    public PageRenderer sharedCompressor;
    public Handler handler;
    public CancelFlag cancelFlag;

    @Override
    public void onAttach(BaseView view) {
        Application application = MainThread.application;
        // Lazily creates the shared instance
        if (PageRenderer.instance == null) {
            synchronized (PageRenderer.class) {
                // Checked again under the lock, so two presenters attaching at once still build
                // only one renderer.
                if (PageRenderer.instance == null) {
                    PageRenderer.instance = new PageRenderer(application);
                }
            }
        }
        sharedCompressor = PageRenderer.instance;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void compressPdf(DocumentModel item, String nameFile, int typeCompress) {
        if (view == null) return;

        int qualityInt;

        // Level 1 gives quality 80, 2 gives 50 and 3 gives 20; any other value, 0 included, keeps
        // full quality 100.
        switch (typeCompress) {
            case 1:
                qualityInt = 80;
                break;
            case 2:
                qualityInt = 50;
                break;
            case 3:
                qualityInt = 20;
                break;
            default:
                qualityInt = 100;
                break;
        }

        // A fresh flag for each request, so a cancel set on an earlier run does not stop this one.
        cancelFlag = new CancelFlag();
        String dirPath = StoragePaths.compressDir;
        File dir = new File(dirPath);
        // Joined with no separator, so compressDir must end with one; nameFile "scan" gives
        // compressDir + "scan.pdf".
        String outputPath = (dirPath + nameFile + ".pdf");

        if (!dir.exists())
            dir.mkdirs();

        BackgroundExecutor.executor.execute(
                new f8_2(this, item, outputPath, qualityInt, 1));
    }

    @Override
    public boolean isFileExists(String s) {
        // Uses the same path rule as compressPdf, so the view can test a name for a clash before
        // compressing.
        return new File((StoragePaths.compressDir + s + ".pdf")).exists();
    }

    @Override
    public void cancelCompress() {
        // Before any compression has been requested there is no flag to set.
        if (cancelFlag == null) return;
        cancelFlag.cancelled = true;
    }

    @Override
    public void onDetach() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    /**
     * The compression itself, run on the background executor (f8_2 case 1): writes item's PDF to
     * outputPath with its images at the given JPEG quality. The view hears startProgress and
     * updateProgress per page, then onCompressSuccess; a failure deletes the output and reports
     * onCompressFailed through CompressResultCallback. A cancel ends it quietly.
     */
    public final void compressFile(DocumentModel item, String outputPath, int quality) {
        CompressPDFView view = (CompressPDFView) this.view;
        if (view == null) return;
        // Read once into a local, so this run stays bound to the flag it started with even if the
        // field is replaced later.
        CancelFlag flag = cancelFlag;
        File input = new File(item.path);
        File output = new File(outputPath);
        handler.post(() -> view.startProgress(100));
        try {
            // Progress is an integer percent: page 3 of 8 posts 3 * 100 / 8 = 37.
            boolean done = sharedCompressor.compress(input, output, quality, flag,
                    (page, pageCount) -> handler.post(() -> view.updateProgress(page * 100 / pageCount, 100)));
            // A false result ends the run quietly: the partial file is removed and the view gets
            // no result call.
            if (!done) {
                output.delete();
                return;
            }
            // Both sizes are read on the worker thread before posting, so the view receives fixed
            // byte counts.
            long size = input.length();
            long outputSize = output.length();
            handler.post(() -> view.onCompressSuccess(output.getName(), outputPath, size, outputSize));
        } catch (Exception e) {
            new CompressResultCallback(this).deliverResult(output);
        }
    }
}
