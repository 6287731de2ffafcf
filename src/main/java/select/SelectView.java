/*
 * What the multi-select screen offers: its context and fragment tag, the file list to show, the
 * paths just deleted, and the merge, delete and share switches.
 */
package select;

import android.content.Context;

import java.util.List;

import docreader.lib.model.DocumentModel;
import mvp.BaseView;

/**
 * View side of the multi-select screen.
 */
public interface SelectView extends BaseView {
    Context getContext();

    String getFragmentTag();

    void setFileList(List<DocumentModel> files);

    void onFilesDeleted(List<String> paths);

    void setMergeEnabled(boolean isEnabled);

    void setDeleteEnabled(boolean isEnabled);

    void setShareEnabled(boolean isEnabled);
}
