package tabcontract;

import app.files.HomeFilesListFragment;
import app.presenter.Presenter;

/**
 * Presenter of the Home tab: names the tab key of a page.
 */
public interface HomeTabContract extends Presenter {
    String getTabKey(HomeFilesListFragment fragment);
}
