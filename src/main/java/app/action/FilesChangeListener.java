/*
 * Serves two presenters, chosen by type: 0 refreshes the All Files presenter, and any other value
 * reloads whichever home list matches the fragment's tag. The owner must match the type, because
 * each branch casts it.
 */
package app.action;

import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter;
import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;

import app.presenter.BasePresenter;

import app.view.HomeFilesListView;

import app.data.FileDataManager;

public final class FilesChangeListener implements FileDataManager.DataChangeListener {
    public final BasePresenter owner;
    public final int type;

    public FilesChangeListener(BasePresenter presenter, int type) {
        this.type = type;
        this.owner = presenter;
    }

    @Override
    public final void onDataChanged() {
        switch (type) {
            case 0:
                ((AllFilesFragmentPresenter) owner).refreshFiles();
                break;
            default:
                HomeFilesFragmentPresenter presenter = (HomeFilesFragmentPresenter) owner;
                HomeFilesListView fragment = (HomeFilesListView) presenter.view;
                if (fragment == null) {
                    return;
                }
                // Tags compare case-insensitively, and a tag other than recent or favorite
                // triggers no load; this local name shadows the type field only inside this
                // branch.
                String type = fragment.getFileTag();
                if (type.equalsIgnoreCase("recent")) {
                    presenter.loadRecent();
                } else if (type.equalsIgnoreCase("favorite")) {
                    presenter.loadFavorites();
                }
        }
    }
}
