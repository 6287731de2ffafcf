package app.action;

import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;

import app.screens.HomeFilesFragment;

import app.data.FileDataManager;

public final class HomeFilesDataListener implements FileDataManager.DataChangeListener {
    public final HomeFilesFragmentPresenter presenter;

    public HomeFilesDataListener(HomeFilesFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        HomeFilesFragment fragment = (HomeFilesFragment) presenter.view;
        // Only the recent tab reacts. Favorites, other tab types and a detached view ignore data
        // changes.
        if (fragment != null && fragment.getType().equalsIgnoreCase("recent")) {
            presenter.loadRecent();
        }
    }
}
