package task;

import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import epub.ReadEpubView;

/**
 * Posted work of the EPUB reader's presenter; the case id says which.
 */
public final class PresenterTask implements Runnable {
    public final Object target;
    public final int kind;

    public PresenterTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 28: {
                // The book's bookmarks were read again: the reader updates its bookmark mark.
                ReadEpubView view = ((ReadEpubPresenter) target).view;
                if (view != null) {
                    view.onBookmarkStateChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
