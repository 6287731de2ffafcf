package docreader.lib.main.ui.presenter;

import contract.HomeTabPresenterContract;

import app.files.HomeFilesListFragment;

import app.presenter.BasePresenter;

public class HomeTabFragmentPresenter extends BasePresenter<Object> implements HomeTabPresenterContract {
    @Override
    public final String getFragmentTag(HomeFilesListFragment fragment) {
        // A null fragment yields an empty string rather than null.
        return fragment != null ? fragment.tag : "";
    }
}
