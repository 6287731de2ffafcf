package summary;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * The screen that lists the PDF files to summarise.
 */
public interface SummarySelectView extends BaseView {
    Context getContext();

    void showDocuments(List<DocumentModel> files);
}
