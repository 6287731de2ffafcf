/*
 * Feeds title-bar search input into the unlock file picker. Each text change is logged, saved as
 * the activity's keyword, and used to filter its file adapter through a new LockFileFilter.
 */
package app.unlock;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.unlock.ui.activity.UnlockSelectActivity;

import lockfiles.LockFileAdapter;
import lockfiles.LockFileFilter;

import app.logging.EventLogger;

public final class SearchTextListener implements TitleBar.SearchListener {
    public final UnlockSelectActivity activity;

    public SearchTextListener(UnlockSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSearchTextChanged(String searchText) {
        EventLogger.log("onSearchTextChanged: ", searchText, UnlockSelectActivity.LOG);

        UnlockSelectActivity act = this.activity;
        act.searchKeyword = searchText;

        LockFileAdapter fileAdapter = act.fileAdapter;
        new LockFileFilter(fileAdapter).filter(searchText);
    }

    /**
     * Clearing the search leaves the saved keyword and the current filter as they were.
     */
    @Override
    public final void onSearchCleared() {
    }
}
