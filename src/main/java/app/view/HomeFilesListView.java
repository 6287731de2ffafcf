package app.view;

import android.content.Context;

import java.util.List;

import app.model2.FileRecord;
import docreader.lib.model.DocumentModel;
import mvp.BaseView;

/**
 * View side of the recent or favourite list of the Home tab.
 */
public interface HomeFilesListView extends BaseView {
    Context getContext();

    String getFileTag();

    void updateTags(List<FileRecord> tags);

    void onFilesLoaded(List<DocumentModel> files, List<FileRecord> fileRecords);

    void onFilesSorted(List<DocumentModel> files, List<DocumentModel> models, List<FileRecord> fileRecords);

    void setKeyword(String keyword);
}
