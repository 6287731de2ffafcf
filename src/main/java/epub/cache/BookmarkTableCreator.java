/*
 * Creates the bookmark table the first time it is missing, allowing at most one bookmark per md5
 * value, chapter index and chapter position.
 */
package epub.cache;

import android.database.sqlite.SQLiteDatabase;

import sqlite.SqliteOpenHelper;

/**
 * 书签表
 */
public final class BookmarkTableCreator extends SqliteOpenHelper.TableCreator {

    @Override
    public void onCreate(SQLiteDatabase db) {
        // ON CONFLICT REPLACE on the unique triple means inserting a bookmark at an existing spot
        // deletes the old row and stores the new one instead of failing. path is not part of the
        // key, so two paths with the same md5 value share one set of bookmarks.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + EpubDatabase.TABLE_BOOKMARK + " (" +
                android.provider.BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                EpubDatabase.BookmarkColumns.PATH + " TEXT NOT NULL , " +
                EpubDatabase.BookmarkColumns.CHAPTER_INDEX + " INTEGER NOT NULL DEFAULT 0, " +
                EpubDatabase.BookmarkColumns.PAGE_INDEX + " INTEGER NOT NULL DEFAULT 0, " +
                EpubDatabase.BookmarkColumns.CHAPTER_POSITION + " INTEGER NOT NULL DEFAULT 0, " +
                EpubDatabase.BookmarkColumns.CHAPTER_TITLE + " TEXT NOT NULL , " +
                EpubDatabase.BookmarkColumns.CONTENT + " TEXT NOT NULL , " +
                EpubDatabase.BookmarkColumns.MD_5 + " TEXT NOT NULL , " +
                EpubDatabase.BookmarkColumns.TIME + "  LONG NOT NULL DEFAULT 0" + ", " +
                "UNIQUE (" +
                EpubDatabase.BookmarkColumns.MD_5 + "," +
                EpubDatabase.BookmarkColumns.CHAPTER_INDEX + "," +
                EpubDatabase.BookmarkColumns.CHAPTER_POSITION +
                ") ON CONFLICT REPLACE);");
    }

    @Override
    public void onOpen() {

    }

}
