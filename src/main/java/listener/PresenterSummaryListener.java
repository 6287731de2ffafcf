package listener;

import app.model.PathLabelIndex;
import docreader.lib.summary.ui.presenter.SummaryGeneratePresenter;
import handlers.CallbackRunnable;
import summary.SummaryManager;

/**
 * Hands the summary manager's results to the summary presenter on its main-thread handler: a new
 * page goes out as CallbackRunnable kind 2, as the presenter's own paging does, and the end of a
 * run finishes the generation.
 */
public final class PresenterSummaryListener implements SummaryManager.SummaryListener {
    public final SummaryGeneratePresenter presenter;

    public PresenterSummaryListener(SummaryGeneratePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageChanged(int size, PathLabelIndex page) {
        presenter.mainHandler.post(new CallbackRunnable(this, size, 2, page));
    }

    @Override
    public void onFinished() {
        presenter.mainHandler.post(presenter::finishGenerate);
    }
}
