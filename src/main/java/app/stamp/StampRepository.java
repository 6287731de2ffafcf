/*
 * Reads and deletes saved stamp rows in the sign_stamp table through one database helper shared by
 * every repository instance. loadStamps walks the rows newest first and turns each into a
 * LoadRequest via readStamp. A row whose file no longer exists is deleted during that read instead
 * of being returned. When a delete removes a row and a listener is set, the listener's presenter
 * is notified by posting a task to its handler.
 */
package app.stamp;

import android.content.Context;
import android.database.Cursor;

import app.common.ThLogger;

import cn.hutool.core.annotation.w_2;

import sqlite.SqliteOpenHelper;

import docreader.lib.edit.ui.presenter.EditPDFPresenter;

import java.io.File;
import java.util.ArrayList;

import app.repository.BaseRepository;

import entity.LoadRequest;

public final class StampRepository extends BaseRepository {

    public static final ThLogger LOG = ThLogger.forClass(StampRepository.class);
    public final Context context;

    public StampChangeListener listener;

    // Lazily creates the shared database helper with double-checked locking
    private static StampDatabaseHelper getHelper(Context context) {
        if (StampDatabaseHelper.instance == null) {
            synchronized (StampDatabaseHelper.class) {
                if (StampDatabaseHelper.instance == null) {
                    // The first caller's Context is the one the shared helper keeps; later
                    // contexts are ignored.
                    StampDatabaseHelper.instance = new StampDatabaseHelper(context);
                }
            }
        }
        return StampDatabaseHelper.instance;
    }

    public StampRepository(Context context) {
        super(context, getHelper(context));
        this.context = context;
    }

    public final void deleteStamp(String stampPath) {
        // True only when a row matched the path; the UNIQUE path column limits that to one row.
        boolean isDeleted = ((SqliteOpenHelper) dbHelper).getWritableDatabase().delete(
            "sign_stamp",
            "path=?",
            new String[]{String.valueOf(stampPath)}
        ) > 0;
        if (isDeleted && listener != null) {
            EditPDFPresenter presenter = (EditPDFPresenter) ((w_2) listener).b_3;
            // The notification is posted rather than run directly, so it runs on the presenter
            // handler's thread.
            presenter.handler.post(new com.vungle.ads.d_2(presenter, 2));
        }
    }

    public final LoadRequest readStamp(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
        // result.
        String path = cursor.getString(cursor.getColumnIndexOrThrow("path"));
        long timeStamp = cursor.getLong(cursor.getColumnIndexOrThrow("time_stamp"));
        float width = cursor.getFloat(cursor.getColumnIndexOrThrow("width"));
        float height = cursor.getFloat(cursor.getColumnIndexOrThrow("height"));
        int color = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
        float stroke = cursor.getFloat(cursor.getColumnIndexOrThrow("stroke"));

        if (new File(path).exists()) {
            LoadRequest request = new LoadRequest(timeStamp, path);
            request.height = height;
            request.width = width;
            request.stroke = stroke;
            request.color = color;
            return request;
        } else {
            // The stamp file is gone, so its row is removed as well
            deleteStamp(path);
        }

        // Null marks a dropped row; loadStamps skips it.
        return null;
    }
    
    /**
     * Every kept signature whose file still exists, newest first.
     */
    public final ArrayList<LoadRequest> loadStamps() {
        ArrayList<LoadRequest> stamps = new ArrayList<>();
        // A null projection selects every column, and try-with-resources closes the cursor even if
        // reading throws.
        try (Cursor cursor = ((SqliteOpenHelper) dbHelper).getReadableDatabase().query(
                "sign_stamp", null, null, null, null, null, "time_stamp DESC")) {
            while (cursor.moveToNext()) {
                LoadRequest request = readStamp(cursor);
                if (request != null) {
                    stamps.add(request);
                }
            }
        }
        return stamps;
    }

    public interface StampChangeListener {}
}
