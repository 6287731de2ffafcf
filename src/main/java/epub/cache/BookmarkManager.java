/*
 * Process-wide entry point for EPUB bookmarks, created once from the application context.
 * getBookmarks queries the bookmark table with the file's digest, newest first, and turns each row
 * into an EntryKey, skipping rows whose files are gone. deleteBookmark removes the one bookmark at
 * a chapter index and position of that file and, when a row went, posts a refresh onto the
 * attached BookmarkPresenter's handler.
 */
package epub.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.hutool.core.map.y_2;

import docreader.lib.epub.ui.presenter.BookmarkPresenter;

import java.io.File;
import java.util.ArrayList;

import app.model2.EntryKey;

import sqlite.SqliteOpenHelper;

import tasks.IndexedRunnable;

/**
 * EPUB书签管理
 */
public final class BookmarkManager {
    public static volatile BookmarkManager instance;

    /**
     * Must wrap a BookmarkPresenter as its target, since deleteBookmark casts it; left null,
     * deletes notify nobody.
     */
    public Listener listener;

    public final BookmarkDatabase database;

    public BookmarkManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }

        database = new BookmarkDatabase(context);
    }

    /**
     * 获取实例
     *
     * @param context context
     * @return 书签管理
     */
    public static BookmarkManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BookmarkManager.class) {
                if (instance == null) {
                    if (context == null) {
                        throw new IllegalArgumentException("Context cannot be null");
                    }
                    // The application context is kept so the singleton does not hold an activity;
                    // once the instance exists, the context passed on later calls is ignored.
                    instance = new BookmarkManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 获取文件的所有书签，按时间倒序
     *
     * @return 书签列表
     */
    public final ArrayList<EntryKey> getBookmarks(File file) {
        ArrayList<EntryKey> bookmarks;
        // A file that does not exist returns an empty list without opening the database.
        if (!file.exists()) {
            bookmarks = new ArrayList<>();
        } else {
            // The file's digest is the single selection argument of the query.
            String mdfile = ProgressRecorder.md5(file);
            SQLiteDatabase db = ((SqliteOpenHelper) database.dbHelper).getReadableDatabase();
            bookmarks = new ArrayList<>();
            // try-with-resources closes the cursor even if reading a row throws; rows come back
            // ordered by time descending.
            try (Cursor cursor = db.query(EpubDatabase.TABLE_BOOKMARK,
                    new String[]{"", EpubDatabase.BookmarkColumns.PATH, EpubDatabase.BookmarkColumns.CHAPTER_INDEX,
                            EpubDatabase.BookmarkColumns.CHAPTER_TITLE, EpubDatabase.BookmarkColumns.PAGE_INDEX,
                            EpubDatabase.BookmarkColumns.CHAPTER_POSITION, EpubDatabase.BookmarkColumns.CONTENT,
                            "", EpubDatabase.BookmarkColumns.TIME},
                    "", new String[]{mdfile}, null, null, EpubDatabase.BookmarkColumns.TIME + " DESC")) {
                // A null or empty cursor leaves the list empty.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        EntryKey bookmark = BookmarkDatabase.readBookmark(cursor);
                        if (bookmark != null) {
                            bookmarks.add(bookmark);
                        }
                    } while (cursor.moveToNext());
                }
            }
        }
        return bookmarks;
    }

    /**
     * 删除书签
     *
     * @param file            文件
     * @param chapterIndex    章节索引
     * @param chapterPosition 章节位置
     * @return true成功 false失败
     */
    public final boolean deleteBookmark(File file, int chapterIndex, int chapterPosition) {
        // The delete key is the digest plus chapter index and position, the same triple the table
        // holds unique, so at most one row is removed.
        String mdfile = ProgressRecorder.md5(file);
        SQLiteDatabase db = ((SqliteOpenHelper) database.dbHelper).getWritableDatabase();
        boolean res = db.delete(
                EpubDatabase.TABLE_BOOKMARK,
                EpubDatabase.BookmarkColumns.MD_5 + "=? AND " + EpubDatabase.BookmarkColumns.CHAPTER_INDEX +
                        "=? AND " + EpubDatabase.BookmarkColumns.CHAPTER_POSITION + "=?",
                new String[]{mdfile, String.valueOf(chapterIndex), String.valueOf(chapterPosition)}) > 0;
        // The refresh is posted to the presenter's handler rather than run inline, so it runs on
        // that handler's thread instead of the caller's.
        if (res) {
            Listener listener = this.listener;
            if (listener != null) {
                BookmarkPresenter presenter = (BookmarkPresenter) ((y_2) listener).b_3;
                presenter.handler.post(new IndexedRunnable(presenter, 27));
            }
        }
        return res;
    }

    /**
     * 监听器
     */
    public interface Listener {
    }
}
