package app.repository;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the stores that read and write one app database (the last-opened pages, the EPUB
 * bookmarks and progress, the signature stamps): keeps the database's helper.
 */
public class BaseRepository {
    public final SQLiteOpenHelper dbHelper;

    public BaseRepository(Context context, SQLiteOpenHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
}
