package store;

import android.content.Context;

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
