package app.dispatch2;

import java.util.List;

import app.lock.LockSelectView;
import docreader.lib.main.ui.presenter.SearchPresenter;
import docreader.lib.model.DocumentModel;

/**
 * Posted results of the document lookups; the case id says whose.
 */
public final class Task2 implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public Task2(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 26:
                // The PDFs to pick from for locking.
                ((LockSelectView) target).showFiles((List<DocumentModel>) arg);
                break;
            case 28: {
                // The search's documents: kept, then the current query runs on them.
                SearchPresenter presenter = (SearchPresenter) target;
                presenter.getFiles().clear();
                presenter.getFiles().addAll((List<DocumentModel>) arg);
                presenter.filterFiles(presenter.getQuery());
                break;
            }
            default:
                break;
        }
    }
}
