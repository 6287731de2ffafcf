package app.dispatch3;

import app.viewcontract.DocListContract;

import docreader.lib.reader.presenter.OfficeViewerPresenter;

/**
 * Posted work of several owners; the case id says whose.
 */
public final class TaskDispatcher implements Runnable {
    public final Object target;
    public final int kind;

    public TaskDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // The office viewer's file left the favourites: its star turns off. Skipped while
                // no view is attached.
                DocListContract view = (DocListContract) ((OfficeViewerPresenter) target).view;
                if (view != null) {
                    view.setLoading(false);
                }
                break;
            }
            default:
                break;
        }
    }
}
