package app.lock;

import android.content.Context;

import docreader.lib.model.DocumentModel;

import java.util.List;

import mvp.BaseView;

/**
 * View side of the lock picker.
 */
public interface LockSelectView extends BaseView {
    Context getContext();

    void showFiles(List<DocumentModel> files);
}
