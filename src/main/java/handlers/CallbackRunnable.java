/*
 * Applies a posted summary update, picked by kind. PresenterSummaryListener posts kind 2 with
 * itself as target, the page count as size and the new page as arg, so this runs on the
 * presenter's main-thread handler.
 */
package handlers;

import app.model.PathLabelIndex;
import docreader.lib.summary.ui.presenter.SummaryGeneratePresenter;
import listener.PresenterSummaryListener;
import summary.SummaryManager;
import summary.contract.SummaryGenerateView;

/**
 * Posted summary updates; the case id says which.
 */
public final class CallbackRunnable implements Runnable {
    public final Object target;
    public final int size;
    public final int kind;
    public final Object arg;

    public CallbackRunnable(Object target, int size, int kind, Object arg) {
        this.target = target;
        this.size = size;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // Another page of the summary: its title, its text and "n/size" on the indicator.
                SummaryGeneratePresenter presenter = ((PresenterSummaryListener) target).presenter;
                SummaryGenerateView view = (SummaryGenerateView) presenter.view;
                PathLabelIndex page = (PathLabelIndex) arg;
                // The presenter's view is null when no screen is attached, and a null page has
                // nothing to show, so either case drops the update.
                if (view == null || page == null) {
                    return;
                }
                // page.index is 0-based, so the third of five pages (index 2) shows as 3/5.
                view.updatePageIndicator(page.index + 1, size, true);
                view.showTitle(SummaryManager.getInstance().getSummaryTitle(page.index, view.getContext()));
                view.showResult(page.path);
                break;
            }
            default:
                break;
        }
    }
}
