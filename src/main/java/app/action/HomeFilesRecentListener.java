/*
 * On a file-data change, queues a DispatchTask of type 2 with the home files presenter and its
 * view on the shared background executor.
 */
package app.action;

import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;

import app.common.BackgroundExecutor;

import app.view.HomeFilesListView;

import pdf.extract.DispatchTask;

import app.data.FileDataManager;

public final class HomeFilesRecentListener implements FileDataManager.DataChangeListener {
    public final HomeFilesFragmentPresenter presenter;

    public HomeFilesRecentListener(HomeFilesFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        HomeFilesListView fragment = (HomeFilesListView) presenter.view;
        // No task is queued while the presenter has no attached view.
        if (fragment == null) {
            return;
        }
        BackgroundExecutor.executor.execute(new DispatchTask(2, presenter, fragment));
    }
}
