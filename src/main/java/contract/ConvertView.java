/*
 * Callbacks the picture gallery's presenter drives: a loading state, then a photo list or an album
 * list, plus the screen's Context.
 */
package contract;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import models.PhotoImage;

import mvp.BaseView;

/**
 * View side of the picture gallery.
 */
public interface ConvertView extends BaseView {
    Context getContext();

    void showLoading();

    void showImages(List<PhotoImage> photos);

    void showAlbums(ArrayList albums);
}
