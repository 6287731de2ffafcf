package jobs;

import contract.RecycleBinView;

import docreader.lib.main.ui.presenter.RecycleBinPresenter;

/**
 * Runs on the main thread after files were restored from the recycle bin: tells the screen and
 * reloads the bin's list.
 */
public final class JobRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public JobRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        RecycleBinPresenter presenter = (RecycleBinPresenter) target;
        RecycleBinView view = (RecycleBinView) presenter.view;
        if (view == null) {
            return;
        }
        view.showRestoreSuccess();
        presenter.loadData();
    }
}
