package com.applovin.impl.mediation;

import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.bottomsheet.MainMenuDialog;
import app.docs.ProgressView;
import docreader.lib.merge.ui.presenter.MergeSortPresenter;
import documents.RecentDocumentsDao;
import store.RecentStore;

/**
 * Background work of several owners; the case id says whose.
 */
public final class o_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;
    public final Object c;

    public o_2(int kind, Object owner, Object a, Object b, Object c) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 3: {
                // Main menu "remove from recent": the path's row goes; the recent lists hear of it on
                // the main thread.
                MainMenuDialog dialog = (MainMenuDialog) owner;
                RecentDocumentsDao dao = RecentStore.getInstance(((android.content.Context) b)).dao;
                int removed = ((SQLiteOpenHelper) dao.dbHelper).getWritableDatabase()
                        .delete("recent_documents", "path=?", new String[]{(String) a});
                if (removed > 0) {
                    dialog.mainHandler.post(dao::notifyDataChanged);
                }
                break;
            }
            case 4:
                // Merge: the chosen files, in their order, into one PDF.
                ((MergeSortPresenter) owner).mergeFiles((ProgressView) a, (String) b, (ArrayList<String>) c);
                break;
            default:
                break;
        }
    }
}
