/*
 * Repository over the shared EpubDatabase whose static helper turns one bookmark row of a cursor
 * into an EntryKey, returning null when the row's file path no longer exists.
 */
package epub.cache;

import android.content.Context;
import android.database.Cursor;

import app.model2.EntryKey;

import app.repository.BaseRepository;

import java.io.File;

/**
 * EPUB书签数据库
 */
public final class BookmarkDatabase extends BaseRepository {
    public final Context context;

    /**
     * 构造函数
     *
     * @param context context
     */
    public BookmarkDatabase(Context context) {
        super(context, EpubDatabase.getInstance(context));
        this.context = context;
    }

    /**
     * 读取书签，文件已不存在时返回null
     *
     * @param cursor cursor
     * @return entry
     */
    public static EntryKey readBookmark(Cursor cursor) {
        String path = cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.PATH));
        File file = new File(path);
        // Unlike the book reader, a missing file only yields null; the bookmark row is left in the
        // table.
        if (file.exists()) {
            EntryKey entry = new EntryKey();
            // EntryKey fields are reused: size holds the chapter index, uri the chapter title,
            // label the content, key the save time, title the file path and position the chapter
            // position.
            entry.size = cursor.getInt(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.CHAPTER_INDEX));
            entry.uri = cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.CHAPTER_TITLE));
            entry.label = cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.CONTENT));
            entry.key = cursor.getLong(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.TIME));
            cursor.getInt(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.PAGE_INDEX));
            entry.title = cursor.getString(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.PATH));
            entry.position = cursor.getInt(cursor.getColumnIndexOrThrow(EpubDatabase.BookmarkColumns.CHAPTER_POSITION));

            return entry;
        }
        return null;
    }

}
