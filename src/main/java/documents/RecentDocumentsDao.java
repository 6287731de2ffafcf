package documents;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.data.FileDataManager;
import database.DocumentDbHelper;

/**
 * Reaches the recent_documents table and tells the file manager's recent-list listeners when it
 * changed.
 */
public final class RecentDocumentsDao {
    public final Context context;
    public final SQLiteOpenHelper dbHelper;

    public RecentDocumentsDao(Context context) {
        this.context = context;
        this.dbHelper = new DocumentDbHelper(context);
    }

    public void notifyDataChanged() {
        for (FileDataManager.DataChangeListener listener : FileDataManager.getInstance(context).recentListeners) {
            listener.onDataChanged();
        }
    }

    /**
     * Drops the path's row from the recent list; the listeners hear of it when a row went.
     */
    public void remove(String path) {
        if (dbHelper.getWritableDatabase().delete("recent_documents", "path = ?", new String[]{path}) > 0) {
            notifyDataChanged();
        }
    }
}
