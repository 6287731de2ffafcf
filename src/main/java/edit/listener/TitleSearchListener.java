/*
 * Filters the PDF chooser's file list as the user types in the title bar search box. Clearing the
 * search does nothing here.
 */
package edit.listener;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.edit.ui.activity.EditChoosePDFActivity;

import docreader.filelist.FileFilter;
import docreader.filelist.FileListAdapter;

/**
 * Title bar search listener: filters the file list by the typed text
 */
public final class TitleSearchListener implements TitleBar.SearchListener {

    public final EditChoosePDFActivity activity;

    public TitleSearchListener(EditChoosePDFActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        // The keyword is saved on the activity before filtering, and a new FileFilter over the
        // current adapter is built on every text change.
        activity.searchKeyword = text;
        FileListAdapter adapter = activity.fileAdapter;
        FileFilter fileFilter = new FileFilter(adapter);
        fileFilter.filter(text);
    }

    @Override
    public void onSearchCleared() {
        // No-op
    }
}
