package storage;

import android.content.Context;

import app.data.LastOpenedRepository;

/**
 * The viewers' store of per-file information: the page each PDF was last left at. repository is
 * read and written by the viewer's page tasks; dao is the same store, which the viewers ask to
 * drop the row of a file that is gone.
 */
public final class FileInfoHelper {
    private static volatile FileInfoHelper instance;
    public final LastOpenedRepository repository;
    public final LastOpenedRepository dao;

    private FileInfoHelper(Context context) {
        repository = new LastOpenedRepository(context);
        dao = repository;
    }

    public static FileInfoHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (FileInfoHelper.class) {
                if (instance == null) {
                    instance = new FileInfoHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
