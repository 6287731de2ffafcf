package app.search;

import com.welvelix.common.ui.view.TitleBar;

import docreader.adapter.DocumentFilter;
import docreader.lib.merge.ui.activity.MergeMainActivity;

/**
 * Search in the merge screen's title bar: keeps the query on the activity and filters its file
 * list by it on every change.
 */
public final class MergeSearchListener implements TitleBar.SearchListener {

    public final MergeMainActivity activity;

    public MergeSearchListener(MergeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String query) {
        activity.searchQuery = query;
        new DocumentFilter(activity.adapter).filter(query);
    }

    /**
     * Clearing does nothing here; leaving search mode clears the filter.
     */
    @Override
    public void onSearchCleared() {
    }
}
