/*
 * Implements the search callback for the search activity but declares no methods of its own, only
 * keeping the activity reference.
 */
package app.activity.helpers;

import docreader.lib.main.ui.activity.SearchActivity;

import search.SearchCallback;

public final class SearchActivityListener implements SearchCallback {

    public final SearchActivity activity;
    public SearchActivityListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }
}
