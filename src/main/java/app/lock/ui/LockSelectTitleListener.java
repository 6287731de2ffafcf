/*
 * Filters the lock file picker's list as the user types in the title bar's search field.
 */
package app.lock.ui;

import lockfiles.LockFileFilter;

import com.welvelix.common.ui.view.TitleBar;

import docreader.lib.lock.ui.activity.LockSelectActivity;

public final class LockSelectTitleListener implements TitleBar.SearchListener {
    public final LockSelectActivity activity;
    public LockSelectTitleListener(LockSelectActivity aActivity) {
        this.activity = aActivity;
    }
    @Override
    public final void onSearchTextChanged(String text) {
        // The query is stored on the activity first, then a fresh LockFileFilter runs it against
        // the activity's adapter; clearing the search changes neither.
        this.activity.searchQuery = text;
        new LockFileFilter(this.activity.adapter).filter(text);
    }
    @Override
    public final void onSearchCleared() {
        return;
    }
}
