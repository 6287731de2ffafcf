package contract;

import app.presenter.Presenter;

/**
 * Presenter side of the compress picker: lists the PDFs.
 */
public interface ChoosePDFPresenterInterface extends Presenter {
    void loadFiles();
}
