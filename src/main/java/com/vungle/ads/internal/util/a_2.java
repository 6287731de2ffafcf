package com.vungle.ads.internal.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import app.action.ActionRunnable;
import app.config.StoragePaths;
import app.preview.PageImageProcessor;
import app.webdialog.listeners.DispatchRunnable;
import callback.ListConsumer;
import contract.RecycleBinView;
import docreader.lib.main.ui.presenter.RecycleBinPresenter;
import docreader.lib.metadata.ui.presenter.MetaDataPresenter;
import docreader.lib.model.DocumentModel;
import docreader.lib.scantopdf.ui.activity.ScanToPdfMainActivity;
import extract.ExtractPageView;

/**
 * Background and posted work of several owners; the case id says whose.
 */
public final class a_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object arg;

    public a_2(int kind, Object owner, Object arg) {
        this.kind = kind;
        this.owner = owner;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 2: {
                // The gallery's pictures are read here; the consumer gets them on the main thread.
                PageImageProcessor converter = (PageImageProcessor) owner;
                ArrayList images = converter.loadImages();
                new Handler(Looper.getMainLooper()).post(new DispatchRunnable(4, (ListConsumer) arg, images));
                break;
            }
            case 4:
                // Extraction failed: the screen shows the error.
                ((ExtractPageView) owner).onExtractFail((String) arg);
                break;
            case 5: {
                // Recycle bin "delete for ever": the files go, and so do their time-stamp folders
                // once empty; the screen confirms and lists the bin again.
                RecycleBinPresenter presenter = (RecycleBinPresenter) owner;
                for (File file : (ArrayList<File>) arg) {
                    if (file.delete()) {
                        File parent = file.getParentFile();
                        String[] rest = parent == null ? null : parent.list();
                        if (rest != null && rest.length == 0) {
                            parent.delete();
                        }
                    }
                }
                RecycleBinView view = (RecycleBinView) presenter.view;
                if (view != null) {
                    presenter.mainHandler.post(() -> {
                        view.showDeleteSuccess();
                        presenter.loadData();
                    });
                }
                break;
            }
            case 6:
                // The PDF's metadata is read for the metadata screen.
                ((MetaDataPresenter) owner).loadMeta((DocumentModel) arg);
                break;
            case 8: {
                // The scanned PDF is kept beside the app's other documents; then the interstitial
                // and the media scan follow on the main thread.
                ScanToPdfMainActivity activity = (ScanToPdfMainActivity) owner;
                File source = new File((String) arg);
                File target = new File(StoragePaths.rootDir, source.getName());
                try {
                    target.getParentFile().mkdirs();
                    Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    ScanToPdfMainActivity.logger.error("Fail to copy the scanned pdf", e);
                    activity.handler.post(activity::finish);
                    return;
                }
                activity.handler.post(new ActionRunnable(3, activity, target));
                break;
            }
            default:
                break;
        }
    }
}
