/*
 * Saves six metadata fields of one document, then tells the view. run writes through the
 * presenter's metaDataStore on the calling thread and then posts the view callback through the
 * presenter's handler. The view is therefore called only after the write has finished without
 * throwing.
 */
package tasks;

import app.common.AppLogger;

import contract.MetaDataViewContract;

import docreader.lib.metadata.ui.presenter.MetaDataPresenter;
import docreader.lib.model.DocumentModel;

/**
 * Writes the edited metadata into the document's file on the background executor, then hands
 * the path and name to the view's saveMetaData on the main thread.
 */
public final class UpdateMetaDataTask implements Runnable {
    public static final AppLogger LOG = AppLogger.forClass(UpdateMetaDataTask.class);

    public final MetaDataPresenter presenter;
    public final DocumentModel model;
    public final String title;
    public final String author;
    public final String creator;
    public final String producer;
    public final String subject;
    public final String keywords;
    public final MetaDataViewContract view;

    public UpdateMetaDataTask(MetaDataPresenter presenter, DocumentModel model, String title, String author,
                              String creator, String producer, String subject, String keywords,
                              MetaDataViewContract view) {
        this.presenter = presenter;
        this.model = model;
        this.title = title;
        this.author = author;
        this.creator = creator;
        this.producer = producer;
        this.subject = subject;
        this.keywords = keywords;
        this.view = view;
    }

    @Override
    public final void run() {
        try {
            // Any exception, not only an I/O one, ends the task: the failure is logged with the
            // path, and the view is never called, so it hears nothing of the failure.
            presenter.metaDataStore.writeMeta(model.path, title, author, creator, producer, subject, keywords);
        } catch (Exception e) {
            LOG.error("update metadata failed: " + model.path, e);
            return;
        }
        // The lambda reads model.path and model.name when the handler runs it, not when it is
        // posted.
        presenter.handler.post(() -> view.saveMetaData(model.path, model.name));
    }
}
