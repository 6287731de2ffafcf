package docreader.lib.main.ui.presenter;

import contract.AllFilesTabPresenterContract;

import app.files.AllFilesListFragment;

import app.presenter.BasePresenter;

public class AllFilesTabFragmentPresenter extends BasePresenter<Object> implements AllFilesTabPresenterContract {

    @Override
    public final String getFileType(AllFilesListFragment fragment) {
        // A null fragment yields an empty string, never null.
        return fragment != null ? fragment.fileType : "";
    }
}
