/*
 * Creates the book table the first time it is missing, holding one row per file.
 */
package epub.cache;

import android.database.sqlite.SQLiteDatabase;

import sqlite.SqliteOpenHelper;

/**
 * 书籍表
 */
public final class BookTableCreator extends SqliteOpenHelper.TableCreator {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // path and md5 are each UNIQUE, so a replace with the same path or the same md5 overwrites
        // the older row. The time column is declared LONG, which SQLite gives numeric affinity;
        // its name comes from BookmarkColumns but is the same text as BookColumns.TIME.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EpubDatabase.TABLE_BOOK + " (" +
                android.provider.BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                EpubDatabase.BookColumns.PATH + " TEXT NOT NULL UNIQUE, " +
                EpubDatabase.BookColumns.PROGRESS + " TEXT NOT NULL  " + ", " +
                EpubDatabase.BookColumns.CHAPTER_INDEX + " INTEGER NOT NULL DEFAULT 0, " +
                EpubDatabase.BookColumns.CHAPTER_POSITION + " INTEGER NOT NULL DEFAULT 0, " +
                EpubDatabase.BookColumns.AUTHOR + " TEXT NOT NULL  " + ", " +
                EpubDatabase.BookColumns.MD_5 + " TEXT NOT NULL UNIQUE, " +
                EpubDatabase.BookmarkColumns.TIME + "  LONG NOT NULL DEFAULT 0" +
                ");");
    }

    @Override
    public void onOpen() {

    }

}
