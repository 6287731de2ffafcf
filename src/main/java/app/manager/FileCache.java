package app.manager;

import android.content.Context;

import java.util.ArrayList;

import docreader.lib.model.DocumentModel;

/**
 * The file manager's store of the favourite files.
 */
public final class FileCache {
    public static volatile FileCache instance;

    public final Context context;
    public final ArrayList<DocumentModel> files = new ArrayList<>();

    public FileCache(Context context) {
        this.context = context;
    }

    public static FileCache getInstance(Context context) {
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
