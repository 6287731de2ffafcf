package store;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import documents.RecentDocumentsDao;

/**
 * The store of recently opened documents.
 */
public final class RecentStore {
    public static volatile RecentStore instance;

    public final RecentDocumentsDao dao;

    public RecentStore(Context context) {
        dao = new RecentDocumentsDao(context);
    }

    /**
     * Records that the document at path was just opened: its row's last_read becomes now (a new
     * row for a path not yet listed), then the recent-list listeners are told.
     */
    public void addToRecent(String path) {
        if (path == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("last_read", System.currentTimeMillis());
        SQLiteDatabase database = dao.dbHelper.getWritableDatabase();
        if (database.update("recent_documents", values, "path = ?", new String[]{path}) == 0) {
            values.put("path", path);
            database.insert("recent_documents", null, values);
        }
        dao.notifyDataChanged();
    }

    public static RecentStore getInstance(Context context) {
        if (instance == null) {
            synchronized (RecentStore.class) {
                if (instance == null) {
                    instance = new RecentStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
