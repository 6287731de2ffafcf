/*
 * Builds the select screen's document list off the main thread and posts it to the view through
 * the presenter's main handler. kind 5 is the only job. The keyword "recent" or "favorite", in any
 * letter case, filters the repository's "all" list. Any other keyword goes to filterDocuments
 * unchanged. A null list from the repository ends the run without posting, so the view keeps what
 * it shows.
 */
package com.applovin.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashSet;

import app.document.DocumentRepository;
import docreader.lib.main.ui.presenter.SelectPresenter;
import docreader.lib.model.DocumentModel;
import favorites.FavoriteStore;
import select.SelectView;
import store.RecentStore;

/**
 * Background work of the select screen; the case id says which.
 */
public final class d8_2 implements Runnable {
    public final SelectPresenter presenter;
    public final Context context;
    /**
     * Tab name from the caller, compared case-insensitively with "recent" and "favorite",
     * otherwise used as the filter key.
     */
    public final String keyword;
    public final SelectView view;
    public final int kind;

    public d8_2(SelectPresenter presenter, Context context, String keyword, SelectView view, int kind) {
        this.presenter = presenter;
        this.context = context;
        this.keyword = keyword;
        this.view = view;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void run() {
        switch (kind) {
            case 5: {
                // The list to select from: the documents of the tab the screen was opened from (a
                // file type, or the Home tab's recent or favourite list). While the repository is
                // still loading there is no list yet; its update event reloads.
                boolean recent = "recent".equalsIgnoreCase(keyword);
                boolean favorite = "favorite".equalsIgnoreCase(keyword);
                ArrayList<DocumentModel> documents = DocumentRepository.getInstance(context)
                        .filterDocuments(recent || favorite ? "all" : keyword);
                if (documents == null) {
                    return;
                }
                // A fresh list is built in every branch, so the view never receives the
                // repository's own list object.
                ArrayList<DocumentModel> list = new ArrayList<>();
                if (recent) {
                    // Every path in recent_documents goes into a set; duplicates collapse and each
                    // document is checked in constant time.
                    HashSet<String> paths = new HashSet<>();
                    Cursor cursor = ((SQLiteOpenHelper) RecentStore.getInstance(context).dao.dbHelper).getReadableDatabase()
                            .query("recent_documents", new String[]{"path"}, null, null, null, null, null);
                    try {
                        while (cursor.moveToNext()) {
                            paths.add(cursor.getString(0));
                        }
                    } finally {
                        cursor.close();
                    }
                    // The result keeps the repository's order, not the recent table's, and recent
                    // paths missing from the repository list are left out.
                    for (DocumentModel model : documents) {
                        if (paths.contains(model.path)) {
                            list.add(model);
                        }
                    }
                } else if (favorite) {
                    FavoriteStore store = FavoriteStore.getInstance(context);
                    for (DocumentModel model : documents) {
                        // The favourite store is asked once per document path.
                        if (store.isFavorite(model.path)) {
                            list.add(model);
                        }
                    }
                } else {
                    list.addAll(documents);
                }
                // The view is updated only on the presenter's main handler, never on this
                // background thread.
                presenter.mainHandler.post(() -> view.setFileList(list));
                break;
            }
            default:
                break;
        }
    }
}
