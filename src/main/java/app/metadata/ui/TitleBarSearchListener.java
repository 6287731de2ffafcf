/*
 * Stores each search query on the chooser activity and filters its adapter through a new
 * FileFilter; clearing the search does nothing.
 */
package app.metadata.ui;

import com.welvelix.common.ui.view.TitleBar;

import docreader.filelist.FileFilter;
import docreader.filelist.FileListAdapter;
import docreader.lib.metadata.ui.activity.MetaDataChooseActivity;

public final class TitleBarSearchListener implements TitleBar.SearchListener {
    public final MetaDataChooseActivity activity;

    public TitleBarSearchListener(MetaDataChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchTextChanged(String query) {
        activity.searchKeyword = query;
        FileListAdapter adapter = activity.adapter;
        new FileFilter(adapter).filter(query);
    }

    @Override
    public final void onSearchCleared() {
    }
}
