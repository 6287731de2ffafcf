/*
 * When file data changes, queues a TaskRunnable of type 14 on the shared background executor, with
 * the search presenter, its view and that view's context.
 */
package app.action;

import android.content.Context;

import contract.ISearchView;

import docreader.lib.main.ui.presenter.SearchPresenter;

import app.common.BackgroundExecutor;

import app.dispatch6.TaskRunnable;

import app.data.FileDataManager;

public final class SearchDataListener implements FileDataManager.DataChangeListener {
    public final SearchPresenter presenter;

    public SearchDataListener(SearchPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        ISearchView fragment = (ISearchView) presenter.view;
        // Both checks keep the task from being queued while the search view is detached or has no
        // context.
        if (fragment == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        BackgroundExecutor.executor.execute(new TaskRunnable(14, presenter, context, fragment));
    }
}
