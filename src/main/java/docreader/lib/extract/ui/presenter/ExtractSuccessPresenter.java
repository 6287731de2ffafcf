/*
 * Copies extracted images into the shared Pictures folder on a background executor, asks the media
 * scanner to index the copies, and reports the outcome to the attached view on the main thread.
 * onAttach creates the main-thread handler that the worker posts through. onDetach drops any
 * result still queued on that handler.
 */
package docreader.lib.extract.ui.presenter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import app.common.BackgroundExecutor;
import app.presenter.BasePresenter;

import contract.ExtractSuccessPresenterContract;
import contract.ExtractSuccessView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the images made by an extract job: copies them from the cache into the shared Pictures
 * folder and has the media scanner index them.
 */
public class ExtractSuccessPresenter extends BasePresenter<ExtractSuccessView> implements ExtractSuccessPresenterContract {

    /**
     * Created in onAttach. The background work in saveImages posts its result through it, so
     * saveImages needs onAttach to have run first.
     */
    public Handler handler;

    @Override
    public final void onAttach(ExtractSuccessView view) {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDetach() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public final void saveImages(List<String> imagePaths) {
        ExtractSuccessView view = this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        Context context = view.getContext();
        // Copied before the worker starts, so later changes to the caller's list do not reach the
        // background loop.
        ArrayList<String> sources = new ArrayList<>(imagePaths);
        BackgroundExecutor.executor.execute(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            ArrayList<String> saved = new ArrayList<>();
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                for (String source : sources) {
                    // Only the source's file name is kept. Two sources both named a.png land at
                    // Pictures/a.png: the second replaces the first, and the path is added to
                    // saved twice.
                    File target = new File(dir, new File(source).getName());
                    Files.copy(new File(source).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    saved.add(target.getPath());
                }
            } catch (IOException e) {
                // Stops at the first failed copy. Copies made before it stay in Pictures but are
                // neither scanned nor reported.
                handler.post(() -> view.onSaveFailed(e.toString()));
                return;
            }
            MediaScannerConnection.scanFile(context, saved.toArray(new String[0]), null, null);
            handler.post(() -> view.onImagesSaved(saved));
        });
    }
}
