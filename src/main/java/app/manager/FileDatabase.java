/*
 * Holds one process-wide list of recent files. getInstance creates it lazily with double-checked
 * locking on the class, and the volatile field makes the finished object visible to other threads.
 */
package app.manager;

import android.content.Context;

import java.util.ArrayList;

import docreader.lib.model.DocumentModel;

/**
 * The file manager's store of the recent files.
 */
public final class FileDatabase {
    public static volatile FileDatabase instance;

    public final Context context;
    public final ArrayList<DocumentModel> files = new ArrayList<>();

    public FileDatabase(Context context) {
        this.context = context;
    }

    public static FileDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FileDatabase.class) {
                if (instance == null) {
                    // The application context is kept, never the caller's activity.
                    instance = new FileDatabase(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
}
