package com.applovin.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

import app.document.DocumentRepository;
import docreader.lib.model.DocumentModel;
import docreader.lib.split.ui.presenter.SplitPagePresenter;
import docview.ReaderScreen;
import events.FileEvents;
import favorites.FavoriteStore;
import store.RecentStore;

/**
 * Background work of several owners; the case id says whose (1 for the rename form without one).
 */
public final class s8 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;

    public s8(int kind, Object owner, Object a, Object b, Object c, Object d) {
        this.kind = kind;
        this.owner = owner;
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    public s8(File source, File target, Context context, DocumentModel file, String targetPath) {
        this(1, source, target, context, file, targetPath);
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                // Rename: the file takes its new path; its favourite mark and recent row follow
                // it, the media index hears of both paths and the document lists reload.
                File source = (File) owner;
                File target = (File) a;
                Context context = (Context) b;
                if (!source.renameTo(target)) {
                    return;
                }
                FavoriteStore favorites = FavoriteStore.getInstance(context);
                if (favorites.isFavorite(source.getPath())) {
                    favorites.removeFavorite(source.getPath());
                    favorites.addFavorite(target.getPath());
                }
                ContentValues values = new ContentValues();
                values.put("path", target.getPath());
                ((SQLiteOpenHelper) RecentStore.getInstance(context).dao.dbHelper).getWritableDatabase()
                        .update("recent_documents", values, "path=?", new String[]{source.getPath()});
                FileEvents.notifyFileChanged(context, null, source.getPath());
                FileEvents.notifyFileChanged(context, null, target.getPath());
                DocumentRepository.getInstance(context).startRefresh();
                break;
            }
            case 2:
                // Split: the chosen pages into a new PDF of the given name.
                ((SplitPagePresenter) owner).splitPages((ReaderScreen) a, (String) b, (String) c, (ArrayList) d);
                break;
            default:
                break;
        }
    }
}
