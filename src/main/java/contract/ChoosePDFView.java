package contract;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the compress picker.
 */
public interface ChoosePDFView extends BaseView {
    Context getContext();

    void onFilesLoaded(List<DocumentModel> files);
}
