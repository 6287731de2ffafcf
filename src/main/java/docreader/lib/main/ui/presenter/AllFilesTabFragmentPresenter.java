/*
 * Gives a tab the fileType of its list fragment, or an empty string when the fragment is null.
 */
package docreader.lib.main.ui.presenter;

import tabcontract.AllFilesTabContract;

import app.files.AllFilesListFragment;

import app.presenter.BasePresenter;

public class AllFilesTabFragmentPresenter extends BasePresenter implements AllFilesTabContract {

    @Override
    public final String getFileType(AllFilesListFragment fragment) {
        return fragment != null ? fragment.fileType : "";
    }
}
