/*
 * Keeps the activity's searchQuery in step with the title bar's search box, and on each change
 * runs a new DocumentFilter over the activity's document adapter.
 */
package summary.listener;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.summary.ui.activity.SummarySelectActivity;

import document.DocumentFilter;

/**
 * Filters the file list by the text typed in the title bar's search box.
 */
public final class SearchTextListener implements TitleBar.SearchListener {
    public final SummarySelectActivity activity;

    public SearchTextListener(SummarySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearchTextChanged(String text) {
        activity.searchQuery = text;
        new DocumentFilter(activity.documentAdapter).filter(text);
    }

    @Override
    public void onSearchCleared() {
        // Clearing stores null as the query but passes an empty text to the filter.
        activity.searchQuery = null;
        new DocumentFilter(activity.documentAdapter).filter("");
    }
}
