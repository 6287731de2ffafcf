/*
 * Reloads the recent list of the home files presenter on each file-data change, but only while its
 * view is attached and carries the recent tag.
 */
package app.action;

import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;

import app.view.HomeFilesListView;

import app.data.FileDataManager;

public final class HomeFilesDataListener implements FileDataManager.DataChangeListener {
    public final HomeFilesFragmentPresenter presenter;

    public HomeFilesDataListener(HomeFilesFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        HomeFilesListView fragment = (HomeFilesListView) presenter.view;
        // A view with the favorite tag is left unchanged.
        if (fragment != null && fragment.getFileTag().equalsIgnoreCase("recent")) {
            presenter.loadRecent();
        }
    }
}
