/*
 * Saves a viewer's current page for a file as an upsert into last_opened, through the database
 * helper of the presenter's repository. Only kind 1 does anything; any other kind returns without
 * work.
 */
package pages;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.repository.BaseRepository;
import sqlite.SqliteOpenHelper;
import docreader.lib.reader.presenter.PDFViewerPresenter;

/**
 * Background work on a viewer's page: kind 1 remembers the page as the one last shown for the
 * file (table last_opened), which the viewer reopens at next time.
 */
public final class PageRunnable implements Runnable {
    public final Object target;
    public final int page;
    public final int kind;
    public final String path;

    public PageRunnable(Object target, int page, int kind, String path) {
        this.target = target;
        this.page = page;
        this.kind = kind;
        this.path = path;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                PDFViewerPresenter presenter = (PDFViewerPresenter) target;
                // Without a path there is no row key, so nothing is written.
                if (path == null) {
                    return;
                }
                BaseRepository repository = (BaseRepository) presenter.lastOpenedController.repository;
                SQLiteDatabase database = ((SqliteOpenHelper) repository.dbHelper).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("page_number", page);
                // The update runs first, and an insert follows only when no row matched. path
                // joins the values after the update so the update sets only page_number. For
                // example, page 3 of a new file inserts a row, and a later page 7 updates that
                // row.
                if (database.update("last_opened", values, "path = ?", new String[]{path}) == 0) {
                    values.put("path", path);
                    database.insert("last_opened", null, values);
                }
                break;
            }
            default:
                break;
        }
    }
}
