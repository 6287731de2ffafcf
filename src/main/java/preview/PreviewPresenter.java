/*
 * Loads the chosen photos as preview pages and checks whether an output name is already taken. It
 * also writes the pages to a PDF, with or without a watermark, and cancels the work in progress.
 */
package preview;

import app.presenter.Presenter;

import docreader.lib.convert.models.PreviewPageModel;

import java.util.List;

import models.PhotoImage;

/**
 * Presenter side of the images-to-PDF preview.
 */
public interface PreviewPresenter extends Presenter {
    void loadImages(List<PhotoImage> photos);

    boolean isFileExists(String newName);

    void convertToPdf(String newName, List<PreviewPageModel> pages, boolean watermark);

    void cancelTasks();
}
