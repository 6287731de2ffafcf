/*
 * Filters the split screen's document list as the title bar search text changes; clearing the
 * search leaves the list as it is.
 */
package split;

import app.list.DocumentFilter;
import app.list.FileListAdapter;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.split.ui.activity.SplitMainActivity;

public final class SplitSearchListener implements TitleBar.SearchListener {

    public final SplitMainActivity activity;

    public SplitSearchListener(SplitMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchTextChanged(String query) {
        activity.searchQuery = query;
        FileListAdapter adapter = activity.adapter;
        // A new DocumentFilter over the adapter is made for each change, so no filter state
        // carries over between queries.
        new DocumentFilter(adapter).filter(query);
    }

    @Override
    public final void onSearchCleared() {
    }
}
