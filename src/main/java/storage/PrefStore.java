package storage;

import android.content.Context;

import java.io.File;

import store.RecentStore;

/**
 * The viewers' hold on the recent-documents list: update(path) drops a file that no longer exists
 * from the list, so the Home tab stops showing it.
 */
public final class PrefStore {
    private static volatile PrefStore instance;
    public final RecentStore recentStore;

    private PrefStore(Context context) {
        recentStore = RecentStore.getInstance(context);
    }

    public static PrefStore getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefStore.class) {
                if (instance == null) {
                    instance = new PrefStore(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void update(String path) {
        if (path == null || new File(path).exists()) {
            return;
        }
        if (recentStore.dao.dbHelper.getWritableDatabase().delete("recent_documents", "path = ?", new String[]{path}) > 0) {
            recentStore.dao.notifyDataChanged();
        }
    }
}
