package contract;

import app.presenter.Presenter;

/**
 * Presenter side of the metadata picker: lists the PDFs.
 */
public interface MetaDataChooseContract extends Presenter {
    void loadMetaData();
}
