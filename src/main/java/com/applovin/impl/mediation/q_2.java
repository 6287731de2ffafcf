/*
 * Runs background jobs for three presenters, chosen by the case id: deleting an EPUB bookmark,
 * building the Home tab's recent-document list from the database, and listing the recycle bin's
 * files. The disk and database work runs on whatever thread executes this runnable, and results
 * reach views only through the presenter's mainHandler. collectFiles walks a folder tree
 * depth-first and adds the plain files it finds to a list the caller supplies.
 */
package com.applovin.impl.mediation;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.files2.FileUtils;
import app.model2.EntryKey;
import app.view.HomeFilesListView;
import contract.RecycleBinView;
import docreader.lib.epub.ui.presenter.BookmarkPresenter;
import docreader.lib.main.ui.presenter.HomeFilesFragmentPresenter;
import docreader.lib.main.ui.presenter.RecycleBinPresenter;
import docreader.lib.model.DocumentModel;
import store.RecentStore;

/**
 * Background work of several presenters; the case id says whose.
 */
public final class q_2 implements Runnable {
    public final int kind;
    public final Object owner;
    /**
     * a and b carry the case's arguments: a file and an entry key, a context and a view, or a
     * folder and an output list.
     */
    public final Object a;
    public final Object b;

    public q_2(int kind, Object owner, Object a, Object b) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 7: {
                // An EPUB bookmark is deleted; the store posts the list's reload itself.
                BookmarkPresenter presenter = (BookmarkPresenter) owner;
                EntryKey entry = (EntryKey) b;
                // The entry's size and position pick out the bookmark within that file.
                presenter.bookmarkStore.deleteBookmark((File) a, entry.size, entry.position);
                break;
            }
            case 8: {
                // The Home tab's recent list: the recent-documents rows, latest read first, whose
                // files still exist.
                HomeFilesFragmentPresenter presenter = (HomeFilesFragmentPresenter) owner;
                Context context = (Context) a;
                HomeFilesListView view = (HomeFilesListView) b;
                ArrayList<DocumentModel> files = new ArrayList<>();
                // The projection puts _id, path and last_read at columns 0, 1 and 2, which the
                // reads below use by index; reordering it would shift them.
                Cursor cursor = ((SQLiteOpenHelper) RecentStore.getInstance(context).dao.dbHelper).getReadableDatabase()
                        .query("recent_documents", new String[]{"_id", "path", "last_read"}, null, null, null, null, "last_read DESC");
                try {
                    while (cursor.moveToNext()) {
                        File file = new File(cursor.getString(1));
                        // Rows whose file is gone are skipped, not deleted, so they show again if
                        // the file comes back.
                        if (!file.exists()) {
                            continue;
                        }
                        String name = file.getName();
                        // The extension follows the last dot: "report.v2.PDF" gives "PDF", which
                        // lowercases to "pdf" and triggers the password check; a name with no dot
                        // gives "".
                        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
                        boolean encrypted = extension.toLowerCase(Locale.ROOT).equals("pdf")
                                && FileUtils.isPdfPasswordProtected(context, file.getPath());
                        files.add(new DocumentModel(cursor.getLong(0), name, file.length(), extension, file.getPath(), encrypted, cursor.getLong(2)));
                    }
                } finally {
                    // Closed even when a row read throws.
                    cursor.close();
                }
                // The list is complete before the post, and the view also gets an empty second
                // list.
                presenter.mainHandler.post(() -> view.onFilesLoaded(files, new ArrayList<>()));
                break;
            }
            case 9: {
                // The recycle bin's files: every file under the bin's folder.
                RecycleBinPresenter presenter = (RecycleBinPresenter) owner;
                // The caller's list is appended to, so anything already in it stays.
                List<File> list = (List<File>) b;
                collectFiles((File) a, list);
                RecycleBinView view = (RecycleBinView) presenter.view;
                // With no view attached the list is still filled but nothing is shown.
                if (view != null) {
                    presenter.mainHandler.post(() -> view.showFiles(list));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Recurses into each subfolder before moving on; folders themselves are never added. listFiles
     * returns null for a path that is not a readable directory, which ends that branch silently,
     * and its order is not sorted.
     */
    private static void collectFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, out);
            } else {
                out.add(child);
            }
        }
    }
}
