/*
 * Repository over the book table of the shared EpubDatabase that reads saved reading positions and
 * removes rows whose files are gone. Each successful delete notifies every registered listener,
 * and readBook calls deleteBook itself when a row's file no longer exists, so reading a cursor can
 * change the table and fire listeners.
 */
package epub.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model2.FileRecord;

import app.repository.BaseRepository;

import java.io.File;
import java.util.HashSet;

import sqlite.SqliteOpenHelper;

/**
 * EPUB书籍进度存储
 */
public final class BookProgressStore
        extends BaseRepository {

    public final Context context;
    /**
     * A set, so adding the same listener twice registers it once; null entries are skipped when
     * notifying.
     */
    public final HashSet<Listener> listeners = new HashSet<>();

    /**
     * 构造函数
     *
     * @param context context
     */
    public BookProgressStore(Context context) {
        super(context, EpubDatabase.getInstance(context));
        this.context = context;
    }

    /**
     * 删除书籍
     *
     * @param path 路径
     */
    public final void deleteBook(String path) {
        SQLiteDatabase db = ((SqliteOpenHelper) dbHelper).getWritableDatabase();

        // A null path is bound as the text "null" through String.valueOf.
        boolean result = db.delete(
                EpubDatabase.TABLE_BOOK,
                EpubDatabase.BookColumns.PATH + "=?", new String[]{
                        String.valueOf(path)}) > 0;
        // Listeners hear only about deletes that removed at least one row.
        if (result) {
            for (Listener listener : listeners) {
                if (listener != null) {
                    listener.onChanged();
                }
            }
        }
    }

    /**
     * 读取书籍，文件已不存在时删除其记录
     *
     * @param cursor cursor
     * @return 书籍记录
     */
    public final FileRecord readBook(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookColumns.PATH));
        File file = new File(path);
        // The cursor must contain every column read here, or getColumnIndexOrThrow throws
        // IllegalArgumentException.
        if (file.exists()) {
            String md5 = ProgressRecorder.md5(file);
            FileRecord result = new FileRecord();
            // FileRecord fields are reused: path holds the stored progress text, mimeType the
            // author, name the file path, pageCount the chapter index and pageIndex the chapter
            // position.
            result.path = (cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookColumns.PROGRESS)));
            result.mimeType = (cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookColumns.AUTHOR)));
            result.name = (path);
            result.pageCount = (cursor.getInt(cursor.getColumnIndexOrThrow(EpubDatabase.BookColumns.CHAPTER_INDEX)));
            result.pageIndex = (cursor.getInt(cursor.getColumnIndexOrThrow(EpubDatabase.BookColumns.CHAPTER_POSITION)));
            return result;
        }
        // A vanished file is purged and the caller gets null, so callers walking a cursor must
        // skip nulls.
        deleteBook(path);
        return null;
    }

    /**
     * 监听器
     */
    public interface Listener {
        /**
         * 当变化
         */
        void onChanged();
    }
}
