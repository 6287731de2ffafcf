/*
 * Gives a home tab the tag of its list fragment, or an empty string when the fragment is null.
 */
package docreader.lib.main.ui.presenter;

import tabcontract.HomeTabContract;

import app.files.HomeFilesListFragment;

import app.presenter.BasePresenter;

public class HomeTabFragmentPresenter extends BasePresenter implements HomeTabContract {
    @Override
    public final String getTabKey(HomeFilesListFragment fragment) {
        return fragment != null ? fragment.tag : "";
    }
}
