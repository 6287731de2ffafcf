package contract;

import app.presenter.Presenter;
import docreader.lib.model.DocumentModel;

/**
 * Presenter side of the main screen: fills the file manager and moves a document to the bin.
 */
public interface MainPresenterContract extends Presenter {
    void reloadDocuments();

    void deleteDocument(DocumentModel model);
}
