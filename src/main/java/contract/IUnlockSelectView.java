package contract;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the unlock picker.
 */
public interface IUnlockSelectView extends BaseView {
    Context getContext();

    void showFiles(List<DocumentModel> fileList);
}
