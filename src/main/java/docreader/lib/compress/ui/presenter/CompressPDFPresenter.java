package docreader.lib.compress.ui.presenter;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.datastore.preferences.protobuf.e_2;

import com.applovin.impl.f8_2;

import common.ApplicationHolder;
import app.common.BackgroundExecutor;
import compresscontract.ICompressPDFPresenter;

import docreader.lib.model.DocumentModel;

import java.io.File;

import app.presenter.BasePresenter;
import render.PageRenderer;
import signal.CancelFlag;
import app.config.StoragePaths;
import strings.ConcatHelper;
import views.BaseView;

public class CompressPDFPresenter extends BasePresenter implements ICompressPDFPresenter {

    /**
     * Every presenter shares the single PageRenderer.instance created in onAttach.
     */
    public PageRenderer sharedCompressor;
    public Handler handler;
    public CancelFlag cancelFlag;

    @Override
    public void onAttach(BaseView view) {
        Application application = ApplicationHolder.application;
        // Lazily creates the shared instance
        if (PageRenderer.instance == null) {
            synchronized (PageRenderer.class) {
                // Checked again under the lock so two presenters attaching at once cannot each
                // create a renderer.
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

        // Compression level to quality: 1 gives 80, 2 gives 50, 3 gives 20, and any other value
        // gives 100.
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

        // A new flag for each run, so cancelCompress only affects the most recent compression.
        cancelFlag = new CancelFlag(false);
        String dirPath = StoragePaths.compressDir;
        File dir = new File(dirPath);
        String outputPath = e_2.f(dirPath, nameFile, ".pdf");

        // Created before the task is queued so the output file has a folder to go in. The result
        // of mkdirs is not checked.
        if (!dir.exists())
            dir.mkdirs();

        BackgroundExecutor.executor.execute(
                new f8_2(this, item, outputPath, qualityInt, 1));
    }

    @Override
    public boolean isFileExists(String s) {
        // For example, s = "report" checks compressDir + "report.pdf", the same name compressPdf
        // writes for nameFile = "report".
        return new File(ConcatHelper.join(new StringBuilder(), StoragePaths.compressDir, s, ".pdf")).exists();
    }

    @Override
    public void cancelCompress() {
        // Does nothing until a compression has been started.
        if (cancelFlag == null) return;
        cancelFlag.canceled = true;
    }

    @Override
    public void onDetach() {
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }
}
