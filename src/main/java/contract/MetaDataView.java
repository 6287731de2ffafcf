/*
 * Declares the metadata editor presenter's three calls: load a document's details, write six
 * edited text fields, and format a date string.
 */
package contract;

import app.presenter.Presenter;

import docreader.lib.model.DocumentModel;

/**
 * Presenter side of the metadata editor.
 */
public interface MetaDataView extends Presenter {
    void loadDetails(DocumentModel model);

    void updateMetaData(DocumentModel model, String title, String author, String creator, String producer,
                        String subject, String keywords);

    String formatDate(String date);
}
