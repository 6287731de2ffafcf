package contract;

import app.presenter.Presenter;

import docreader.lib.convert.models.PreviewPageModel;

import java.util.ArrayList;
import java.util.List;

import models.PhotoImage;

/**
 * Presenter side of the picture gallery for images to PDF.
 */
public interface ConvertContract extends Presenter {
    void loadFolders();

    void loadImages();

    ArrayList<PhotoImage> toPhotoImages(List<PreviewPageModel> models);
}
