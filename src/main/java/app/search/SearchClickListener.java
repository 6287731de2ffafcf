/*
 * Click listener that forwards a click to the left-button listener of the PersistentSearchView it
 * was built with. The field is read on each click, so a listener set or replaced later still
 * receives it.
 */
package app.search;

import android.view.View;

import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;

public final class SearchClickListener implements View.OnClickListener {
    public final PersistentSearchView searchView;

    public SearchClickListener(PersistentSearchView persistentSearchView) {
        this.searchView = persistentSearchView;
    }

    @Override
    public final void onClick(View view) {
        // A null listener ignores the click.
        PersistentSearchView.SearchListener searchListener = searchView.leftBtnListener;
        if (searchListener != null) {
            searchListener.onLeftBtnClicked();
        }
    }
}
