/*
 * Single SQLite helper for the file epubReader.db, shared by the book progress store and the
 * bookmark repository. createTables registers creators for the book and bookmark tables, and the
 * two column interfaces name the fields those creators and the readers use; path, chapterIndex,
 * chapterPosition, time and md5 are the same text in both tables.
 */
package epub.cache;

import android.content.Context;

import sqlite.SqliteOpenHelper;

/**
 * EPUB数据库
 */
public final class EpubDatabase extends SqliteOpenHelper {
    /**
     * 书籍表
     */
    public static final String TABLE_BOOK = "epub_book";

    /**
     * 书签表
     */
    public static final String TABLE_BOOKMARK = "epub_bookmark";

    /**
     * Double-checked singleton; volatile makes the fully built helper visible to threads that skip
     * the lock.
     */
    public static volatile EpubDatabase instance;

    /**
     * 构造函数
     *
     * @param context context
     */
    public EpubDatabase(Context context) {
        super(context, "epubReader.db");
    }

    public static EpubDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (EpubDatabase.class) {
                if (instance == null) {
                    // Only the first caller's context reaches the constructor; later calls ignore
                    // theirs.
                    instance = new EpubDatabase(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void upgradeTables() {
    }

    @Override
    public void createTables() {
        addTableCreator(new BookTableCreator());
        addTableCreator(new BookmarkTableCreator());
    }

    /**
     * 书籍表列名
     */
    public interface BookColumns {
        /**
         * 路径
         */
        String PATH = "path";

        /**
         * The reading position is stored as text; the book reader copies it into FileRecord.path.
         */
        String PROGRESS = "progress";

        /**
         * 章节索引
         */
        String CHAPTER_INDEX = "chapterIndex";

        /**
         * 索引位置
         */
        String CHAPTER_POSITION = "chapterPosition";

        /**
         * 作者
         */
        String AUTHOR = "author";

        /**
         * MD5
         */
        String MD_5 = "md5";

        /**
         * 时间
         */
        String TIME = "time";
    }

    /**
     * 书签表列名
     */
    public interface BookmarkColumns {
        /**
         * 路径
         */
        String PATH = "path";

        /**
         * 章节索引
         */
        String CHAPTER_INDEX = "chapterIndex";

        /**
         * Stored and read with each bookmark row, but not part of the bookmark's unique key.
         */
        String PAGE_INDEX = "pageIndex";

        /**
         * 章节位置
         */
        String CHAPTER_POSITION = "chapterPosition";

        /**
         * 内容
         */
        String CONTENT = "content";

        /**
         * 章节标题
         */
        String CHAPTER_TITLE = "chapterTitle";

        /**
         * 时间
         */
        String TIME = "time";

        /**
         * MD5
         */
        String MD_5 = "md5";
    }
}
