/*
 * Records an opened EPUB in the recent documents table. run picks its work by kind, and only kind
 * 26 does anything: it reads the presenter's view to get a context, then writes the book's path
 * with the current time.
 */
package task;

import android.content.ContentValues;

import docreader.lib.epub.ui.presenter.ReadEpubPresenter;
import documents.RecentDocumentsDao;
import epub.ReadEpubView;
import store.RecentStore;

/**
 * Background work of the EPUB reader's presenter; the case id says which.
 */
public final class OpenRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public OpenRunnable(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 26: {
                // The opened book goes to the top of the recent documents.
                ReadEpubView view = ((ReadEpubPresenter) target).view;
                // Without a view there is no context to reach the store, so the book is not
                // recorded.
                if (view == null) {
                    return;
                }
                RecentDocumentsDao dao = RecentStore.getInstance(view.getContext()).dao;
                ContentValues values = new ContentValues();
                values.put("path", (String) arg);
                values.put("last_read", System.currentTimeMillis());
                // replace returns the new row id, or -1 on failure, so listeners are told of the
                // change only when the write succeeded.
                if (dao.dbHelper.getWritableDatabase().replace("recent_documents", null, values) > 0L) {
                    dao.notifyDataChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
