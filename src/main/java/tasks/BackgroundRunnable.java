/*
 * Removes one file path from three stores in turn when kind is 5: the recent documents table, the
 * EPUB bookmark table and the favourites. All four constructor values are untyped and are cast
 * inside the case, so a wrong object for the kind fails with a ClassCastException when run is
 * called, not when the task is built.
 */
package tasks;

import android.database.sqlite.SQLiteDatabase;

import documents.RecentDocumentsDao;
import epub.cache.BookmarkManager;
import epub.cache.EpubDatabase;
import favorites.FavoriteStore;

/**
 * Background clean-ups of the stores; the case id says which.
 */
public final class BackgroundRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public BackgroundRunnable(int kind, Object target, Object arg1, Object arg2, Object arg3) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // A file went to the recycle bin: it leaves the recent list, the bookmarks and the
                // favourites.
                RecentDocumentsDao recent = (RecentDocumentsDao) target;
                String path = (String) arg1;
                BookmarkManager bookmarks = (BookmarkManager) arg2;
                FavoriteStore favorites = (FavoriteStore) arg3;
                // Only the recent list notifies its listeners, and only when at least one row was
                // deleted; the bookmark deletion sends no notice.
                if (recent.dbHelper.getWritableDatabase().delete("recent_documents", "path = ?", new String[]{path}) > 0) {
                    recent.notifyDataChanged();
                }
                // The bookmark manager only supplies the context; the rows are deleted directly
                // through EpubDatabase.
                SQLiteDatabase db = EpubDatabase.getInstance(bookmarks.database.context).getWritableDatabase();
                db.delete(EpubDatabase.TABLE_BOOKMARK, EpubDatabase.BookmarkColumns.PATH + "=?", new String[]{path});
                favorites.removeFavorite(path);
                break;
            }
            default:
                break;
        }
    }
}
