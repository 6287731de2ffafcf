package extract;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the PDF-to-images picker.
 */
public interface ExtractPdfView extends BaseView {
    Context getContext();

    void showDocuments(List<DocumentModel> allFiles);
}
