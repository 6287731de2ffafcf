/*
 * Creates the sign_stamp table, with one row per stamp file path holding its size, color, stroke
 * and timestamp; onOpen does nothing.
 */
package app.stamp;

import android.database.sqlite.SQLiteDatabase;

import sqlite.SqliteOpenHelper;

public final class StampTableCreator extends SqliteOpenHelper.TableCreator {

    @Override
    public final void onOpen() {}

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes a repeated create harmless, UNIQUE on path rejects a second row for
        // the same file, and each setting column defaults to zero.
        db.execSQL("CREATE TABLE IF NOT EXISTS sign_stamp (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "path TEXT NOT NULL UNIQUE, " +
                "width FLOAT NOT NULL DEFAULT 0.0, " +
                "height FLOAT NOT NULL DEFAULT 0.0, " +
                "color INTEGER NOT NULL DEFAULT 0, " +
                "stroke FLOAT NOT NULL DEFAULT 0.0, " +
                "time_stamp  LONG NOT NULL DEFAULT 0" +
                ");");
    }
}
