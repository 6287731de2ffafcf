package summary.contract;

import app.presenter.Presenter;

/**
 * What the file list for summary asks of its presenter.
 */
public interface SummarySelectPresenter2 extends Presenter {
    void loadData();
}
