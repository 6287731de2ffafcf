/*
 * Loads folder groups and image lists through the shared page image processor, and turns preview
 * pages into photo entries. onAttach must run first, because it creates the processor singleton if
 * needed and stores it in converter, which both load methods use. Each load queues a task on the
 * processor's executor with a consumer that holds this presenter.
 */
package docreader.lib.convert.ui.presenter;

import android.app.Application;

import com.vungle.ads.internal.util.a_2;

import mvp.BaseView;

import app.common.MainThread;

import app.preview2.FolderGroupConsumer;
import app.preview2.ImageListConsumer;

import contract.ConvertContract;
import contract.ConvertView;

import docreader.lib.convert.models.PreviewPageModel;

import app.preview.PageImageProcessor;

import models.PhotoImage;

import app.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class AllImagePresenter extends BasePresenter implements ConvertContract {

    public PageImageProcessor converter;

    @Override
    public final void onAttach(BaseView view) {
        Application application = MainThread.application;
        // The outer check skips locking once the instance exists. The second check, made under the
        // class lock, stops two presenters attaching at once from each building a processor.
        if (PageImageProcessor.instance == null) {
            synchronized (PageImageProcessor.class) {
                if (PageImageProcessor.instance == null) {
                    PageImageProcessor.instance = new PageImageProcessor(application);
                }
            }
        }
        converter = PageImageProcessor.instance;
    }

    @Override
    public final void loadFolders() {
        ConvertView view = (ConvertView) this.view;
        // With no attached view, nothing is queued.
        if (view == null) {
            return;
        }
        converter.executor.execute(new a_2(2, converter, new FolderGroupConsumer(this)));
    }

    @Override
    public final void loadImages() {
        ConvertView view = (ConvertView) this.view;
        if (view == null) {
            return;
        }
        // Only image loading shows the loading state before queuing; folder loading does not.
        view.showLoading();
        converter.executor.execute(new a_2(2, converter, new ImageListConsumer(this)));
    }

    @Override
    public final ArrayList<PhotoImage> toPhotoImages(List<PreviewPageModel> models) {
        ArrayList<PhotoImage> targets = new ArrayList<>();
        // Null and empty input both give a new empty list, never null.
        if (models == null || models.isEmpty()) {
            return targets;
        }
        // Ids follow list order from zero, so three models become ids 0, 1 and 2; every other
        // field gets the same fixed 0 or "" value.
        long index = 0;
        for (PreviewPageModel model : models) {
            targets.add(new PhotoImage(index, model.path, 0, "", 0, 0 , ""));
            index++;
        }
        return targets;
    }
}
