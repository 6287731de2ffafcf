/*
 * Lets the compress screen start, cancel and name-check a compression of one document through its
 * presenter.
 */
package contract;

import app.presenter.Presenter;

import docreader.lib.model.DocumentModel;

/**
 * Presenter side of the compress screen.
 */
public interface CompressPDFPresenterInterface extends Presenter {
    void compressPdf(DocumentModel item, String nameFile, int typeCompress);

    boolean isFileExists(String name);

    void cancelCompress();
}
