/*
 * Keeps one process-wide list of favourite files, rebuilt by reload from the path set stored under
 * "paths" in FavoriteStore's preferences. Each reload skips paths whose file is gone and marks
 * password-protected PDFs. It then swaps the shared list's contents while holding that list's
 * lock, and returns the list it built rather than the shared one.
 */
package app.manager;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import app.files2.FileUtils;
import docreader.lib.model.DocumentModel;
import favorites.FavoriteStore;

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
                    // The application context is kept, so the shared store never holds on to an
                    // activity.
                    instance = new FileCache(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /** Fills the store anew with the favourite paths whose files still exist, and returns a copy of it. */
    public ArrayList<DocumentModel> reload() {
        ArrayList<DocumentModel> starred = new ArrayList<>();
        for (String path : FavoriteStore.getInstance(context).prefs.getStringSet("paths", new HashSet<>())) {
            File file = new File(path);
            if (!file.exists()) {
                continue;
            }
            String name = file.getName();
            String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
            // The extension is compared in lower case, so "PDF" is checked too; files of any other
            // type are never opened and never marked encrypted.
            boolean encrypted = extension.toLowerCase(Locale.ROOT).equals("pdf")
                    && FileUtils.isPdfPasswordProtected(context, path);
            starred.add(new DocumentModel(-1L, name, file.length(), extension, path, encrypted, 0L));
        }
        // Clearing and refilling under the list's lock means code that also locks files sees
        // either the whole old list or the whole new one.
        synchronized (files) {
            files.clear();
            files.addAll(starred);
        }
        return starred;
    }
}
