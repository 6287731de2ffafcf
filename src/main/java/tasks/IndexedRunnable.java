package tasks;

import app.contract.BookmarkView;
import docreader.lib.epub.ui.presenter.BookmarkPresenter;

/**
 * Posted work of the EPUB screens; the case id says which.
 */
public final class IndexedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public IndexedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 27: {
                // The bookmarks changed: the bookmark list loads them again.
                BookmarkView view = (BookmarkView) ((BookmarkPresenter) target).view;
                if (view != null) {
                    view.loadBookmarks();
                }
                break;
            }
            default:
                break;
        }
    }
}
