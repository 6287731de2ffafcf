package app.action;

import androidx.appcompat.app.ActionBar;

import app.docs.ProgressView;

import docreader.lib.reader.activity.OfficeViewerActivity;

import contract.ISearchView;

/**
 * Runs one of several deferred actions, selected by {@link #action}, on a target.
 */
public final class ViewActionRunnable implements Runnable {

    public final int action;
    public final Object target;

    /**
     * Parameter order is target then action, the reverse of ActionRunnable's action-first
     * constructor.
     */
    public ViewActionRunnable(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any code other than 0 to 2 does nothing.
        switch (this.action) {
            case 0 -> ((ISearchView) this.target).showEmptyQuery();
            case 1 -> ((ProgressView) this.target).hideLoading();
            case 2 -> {
                OfficeViewerActivity activity = (OfficeViewerActivity) this.target;
                // The activity may have no support action bar, and then nothing happens.
                ActionBar actionBar = activity.getSupportActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            }
        }
    }
}
