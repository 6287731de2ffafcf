package tabcontract;

import app.files.AllFilesListFragment;
import app.presenter.Presenter;

/**
 * Presenter of the Files and Tools tabs: names the file type of a page.
 */
public interface AllFilesTabContract extends Presenter {
    String getFileType(AllFilesListFragment fragment);
}
