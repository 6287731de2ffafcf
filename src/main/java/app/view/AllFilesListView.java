/*
 * The calls a presenter makes on one page of the all-files list: it reads the page's context and
 * file type, then pushes tags, loaded files, diffs and search keywords back.
 */
package app.view;

import android.content.Context;

import java.util.List;

import app.model2.FileRecord;
import docreader.lib.model.DocumentModel;
import mvp.BaseView;

/**
 * View side of one page of the all-files pager.
 */
public interface AllFilesListView extends BaseView {
    Context getContext();

    String getFileType();

    void updateTags(List<FileRecord> tags);

    void updateContent(List<DocumentModel> files, List<DocumentModel> models, List<FileRecord> fileRecords);

    void applyDiff(List<DocumentModel> files);

    void onRefresh();

    void setKeyword(String keyword);
}
