package contract;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the metadata picker.
 */
public interface MetaDataChooseView extends BaseView {
    Context getContext();

    void showData(List<DocumentModel> documents);
}
