/*
 * Declares a presenter contract for receiving loaded file lists and handling refresh requests.
 */
package app.docs;

import app.presenter.Presenter;

import java.util.ArrayList;

public interface DocumentListPresenterView extends Presenter {
    void onFilesLoaded(ArrayList files);
    void onRefresh();
}
