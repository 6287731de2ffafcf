package contract;

import app.presenter.Presenter;

/**
 * Presenter side of the unlock picker: lists the PDFs.
 */
public interface IUnlockSelectPresenter extends Presenter {
    void loadFiles();
}
