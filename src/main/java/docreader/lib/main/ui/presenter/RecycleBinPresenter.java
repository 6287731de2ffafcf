/*
 * Presenter for the recycle-bin screen. It lists, restores and deletes files in the recycle-bin
 * directory. Each operation first checks for a view, and the file-changing ones also check for a
 * non-empty input and storage permission. The work is then queued on BackgroundExecutor.
 */
package docreader.lib.main.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import contract.RecycleBinPresenterContract;
import contract.RecycleBinView;

import com.applovin.impl.mediation.q_2;

import java.io.File;
import java.util.ArrayList;

import app.files2.RecycleBinUtils;
import app.files2.FileUtils;

import app.common.BackgroundExecutor;
import app.common.ThLogger;

import app.dispatch6.TaskRunnable;

import app.presenter.BasePresenter;

import mvp.BaseView;

public class RecycleBinPresenter extends BasePresenter implements RecycleBinPresenterContract {

    public static final ThLogger LOG = new ThLogger("RecycleBinPresenter");

    public Handler mainHandler;

    @Override
    public final void onDetach() {
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onStartPresenting() {
    }

    @Override
    public final void onStopPresenting() {
    }



    @Override
    public final void onAttach(BaseView baseView) {
        // The cast makes attach fail fast if the view is not a RecycleBinView.
        RecycleBinView view = (RecycleBinView) baseView;
        mainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public final void loadData() {
        // request list all files
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) return;

        if (!FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        File recycleBinDir = new File(RecycleBinUtils.getRecycleBinPath(view.getContext()));

        // If the directory is missing, the view is not updated at all; only an error is logged.
        if (!recycleBinDir.exists()) {
            LOG.error("recycleBinDir not exists", null);
            return;
        }

        File[] files = recycleBinDir.listFiles();

        // listFiles returns null when the path is not a readable directory, so the view is shown
        // an empty list at once.
        if (files == null) {
            LOG.error("files = null", null);
            view.showFiles(new ArrayList<File>());
            return;
        }

        ArrayList<File> list = new ArrayList<>();

        // The background task gets the directory and a new empty list.
        BackgroundExecutor.EXECUTOR.execute(new q_2(9, this, recycleBinDir, list));
    }

    @Override
    public final void deleteFile(File file) {
        // A single file is wrapped in a one-element list so it goes through the same checks as a
        // batch delete.
        ArrayList<File> list = new ArrayList<>();
        list.add(file);

        deleteFiles(list);
    }


    @Override
    public final void restoreFiles(ArrayList<File> files) {
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) return;
        // The list must be non-null: an empty list ends the call, and a null one would throw.
        if (files.isEmpty()) return;

        if (!FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        BackgroundExecutor.EXECUTOR.execute(new TaskRunnable(13, this, view, files));
    }

    @Override
    public final void restoreFile(File file) {
        // Wraps one file so restore shares the guards of restoreFiles.
        ArrayList<File> list = new ArrayList<>();
        list.add(file);

        restoreFiles(list);
    }

    @Override
    public final void deleteFiles(ArrayList<File> files) {
        RecycleBinView view = (RecycleBinView) this.view;
        if (view == null) return;
        if (files.isEmpty()) return;
        // Missing permission ends the call silently, as in restoreFiles.
        if (!FileUtils.hasStoragePermission(view.getContext())) {
            return;
        }

        BackgroundExecutor.EXECUTOR.execute(new com.vungle.ads.internal.util.a_2(5, this, files));
    }
}
