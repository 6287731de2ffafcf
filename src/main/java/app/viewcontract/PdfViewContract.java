/*
 * Presenter interface for saved-path, slide-change, title and favourite-state notifications, the
 * slide one carrying a PGControl.
 */
package app.viewcontract;

import docreader.lib.reader.office.pg.control.PGControl;

import app.presenter.Presenter;

public interface PdfViewContract extends Presenter {
    void onSaved(String path);
    void onSlideChanged(PGControl pgControl, String text);
    void loadFavoriteState(String message);
    void showTitle(String title);
}
