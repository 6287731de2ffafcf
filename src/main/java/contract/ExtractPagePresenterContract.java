/*
 * Presenter calls of the page picker: check a document's password, load its pages with earlier
 * selections, then cancel or close.
 */
package contract;

import java.util.ArrayList;

import app.presenter.Presenter;

/**
 * Presenter side of the page picker.
 */
public interface ExtractPagePresenterContract extends Presenter {
    void verifyPassword(String path);

    void loadPages(String path, int mode, int format, ArrayList<Integer> selected);

    void closeDocument();

    void cancelLoad();
}
