/*
 * Reacts to a file-data change by queuing a background task on the shared executor with the All
 * Files presenter, its view and that view's context.
 */
package app.action;

import android.content.Context;

import docreader.lib.main.ui.presenter.AllFilesFragmentPresenter;

import app.common.BackgroundExecutor;

import app.view.AllFilesListView;

import app.data.FileDataManager;

public final class AllFilesDataListener implements FileDataManager.DataChangeListener {
    public final AllFilesFragmentPresenter presenter;

    public AllFilesDataListener(AllFilesFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        // The presenter's view is null when no fragment is attached, and both guards keep the task
        // from starting without a view or a context.
        AllFilesListView fragment = (AllFilesListView) presenter.view;
        if (fragment == null) {
            return;
        }
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        BackgroundExecutor.executor.execute(new com.applovin.impl.mediation.ads.h_2(13, presenter, context, fragment));
    }
}
