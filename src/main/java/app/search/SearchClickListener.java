package app.search;

import android.view.View;

import docreader.lib.main.ui.view.persistentsearchview.PersistentSearchView;

import app.searchview.SearchViewListener;

import app.activity.helpers.SearchActivityListener;

public final class SearchClickListener implements View.OnClickListener {
    public final PersistentSearchView searchView;

    public SearchClickListener(PersistentSearchView persistentSearchView) {
        this.searchView = persistentSearchView;
    }

    @Override
    public final void onClick(View view) {
        // A null listener ignores the click; a listener that is not a SearchActivityListener
        // throws ClassCastException.
        SearchViewListener searchListener = searchView.U;
        if (searchListener != null) {
            ((SearchActivityListener) searchListener).activity.getPresenter().onSearchNavigationClicked();
        }
    }
}
