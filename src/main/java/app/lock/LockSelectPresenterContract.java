package app.lock;

import app.presenter.Presenter;

/**
 * Presenter side of the lock picker: lists the PDFs that can be locked.
 */
public interface LockSelectPresenterContract extends Presenter {
    void loadData();
}
