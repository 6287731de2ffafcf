/*
 * Passes the loaded picture list unchanged to the presenter's current view. When the presenter no
 * longer has a view, the list is dropped, so a late result never reaches a closed screen.
 */
package app.preview2;

import callback.ListConsumer;

import contract.ConvertView;

import docreader.lib.convert.ui.presenter.AllImagePresenter;

import java.util.List;

/**
 * Hands the loaded pictures to the gallery's list.
 */
public final class ImageListConsumer implements ListConsumer {
    public final AllImagePresenter presenter;

    public ImageListConsumer(AllImagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(List list) {
        ConvertView view = (ConvertView) presenter.view;
        if (view != null) {
            view.showImages(list);
        }
    }
}
