package app.view;

import app.presenter.Presenter;

/**
 * Presenter side of one page of the all-files pager.
 */
public interface AllFilesFragmentView extends Presenter {
    void refreshFiles();

    void loadAdditionalData();
}
