/*
 * Runnable that writes one book's reading position into the book table off the caller's thread and
 * tells the store's listeners when the row was written. It needs manager.saver to be set before it
 * runs, which ProgressRecorder.saveProgress does.
 */
package epub.cache;

import android.content.ContentValues;

import sqlite.SqliteOpenHelper;

import java.io.File;

/**
 * 保存进度任务
 */
public final class SaveProgressTask implements Runnable {
    public final ProgressRecorder manager;
    public final File file;
    public final String author;
    public final int chapterIndex;
    public final int chapterPosition;
    public final String progress;

    public SaveProgressTask(ProgressRecorder manager, File file, int chapterIndex,
                            int chapterPosition, String progress, String author) {
        this.manager = manager;
        this.file = file;
        this.chapterIndex = chapterIndex;
        this.chapterPosition = chapterPosition;
        this.progress = progress;
        this.author = author;
    }

    @Override
    public void run() {
        String md5 = ProgressRecorder.md5(file);
        BookProgressStore store = manager.saver.helper;
        // A file removed after the task was queued is not written.
        if (file.exists()) {
            ContentValues values = new ContentValues();
            values.put(EpubDatabase.BookColumns.PATH, file.getAbsolutePath());
            values.put(EpubDatabase.BookColumns.PROGRESS, progress);
            values.put(EpubDatabase.BookColumns.AUTHOR, author);
            values.put(EpubDatabase.BookColumns.CHAPTER_INDEX, Integer.valueOf(chapterIndex));
            values.put(EpubDatabase.BookColumns.CHAPTER_POSITION, Integer.valueOf(chapterPosition));
            values.put("", md5);
            // The save time is taken when the task runs, not when it was queued.
            values.put(EpubDatabase.BookColumns.TIME, Long.valueOf(System.currentTimeMillis()));
            // replace inserts, or deletes any row clashing on the unique path or md5 and inserts
            // this one; it returns the new row id, or -1 on error, so listeners fire only on
            // success.
            if (((SqliteOpenHelper) store.dbHelper).getWritableDatabase()
                    .replace(EpubDatabase.TABLE_BOOK, null, values) > 0L) {
                for (BookProgressStore.Listener listener : store.listeners) {
                    if (listener != null) {
                        listener.onChanged();
                    }
                }
            }
        }
    }
}
