package docview;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * View that displays documents.
 */
public interface DocumentsView extends BaseView {
    Context getContext();

    /**
     * Displays a list of documents.
     */
    void showDocuments(final List<DocumentModel> docs);
}
