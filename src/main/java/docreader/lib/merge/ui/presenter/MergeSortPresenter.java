package docreader.lib.merge.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import com.applovin.impl.mediation.o_2;

import app.common.BackgroundExecutor;
import app.config.StoragePaths;
import app.docs.PdfFileListPresenter;
import app.docs.ProgressView;
import app.logging.FlagHolder;
import app.presenter.BasePresenter;
import docreader.lib.model.DocumentModel;

import java.io.File;
import java.util.ArrayList;

import mvp.BaseView;

public class MergeSortPresenter extends BasePresenter
        implements PdfFileListPresenter {

    public Handler handler;
    public FlagHolder task;

    @Override
    public final void onAttach(BaseView baseView) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final boolean isPdfSupported(String fileName) {
        // The path is built by plain concatenation, so mergedDir must end with a separator. The
        // result is whether a merged file with this name already exists.
        File file = new File(StoragePaths.mergedDir + fileName + ".pdf");
        return file.exists();
    }

    @Override
    public final void onEmpty() {
        if (view == null) return;

        FlagHolder task = this.task;
        // Only flags the most recently started task; no new task or flag is created here.
        if (task != null) task.cancelled = true;
    }

    @Override
    public final void onRecordsLoaded(String keyword, ArrayList documents) {
        ProgressView view = (ProgressView) this.view;
        if (view == null) return;

        // Get the files
        ArrayList<File> files = new ArrayList<>();
        // Unchecked cast: every element must be a DocumentModel or a ClassCastException is thrown.
        for (DocumentModel doc : (ArrayList<DocumentModel>) documents) files.add(new File(doc.path));
        // Get the paths
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) paths.add(file.getAbsolutePath());

        // A fresh flag for each load, so onEmpty cancels only the latest task; earlier flags are
        // no longer reachable from here.
        task = new FlagHolder();
        BackgroundExecutor.executor.execute(
                new o_2(4, this, view, keyword, paths));
    }

}
