package app.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import app.repository.BaseRepository;
import sqlite.SqliteOpenHelper;

/**
 * The page each PDF was last left at: table last_opened (path, page_number) in its own database.
 * The viewer writes a row when a page is shown (pages.PageRunnable) and reads it when the file is
 * opened again (app.action.TaskRunnable).
 */
public final class LastOpenedRepository extends BaseRepository {

    public LastOpenedRepository(Context context) {
        super(context, new DbHelper(context));
    }

    /**
     * Brings the path's row up to date with the storage: a file that no longer exists loses its row.
     */
    public void update(String path) {
        if (path == null || new File(path).exists()) {
            return;
        }
        dbHelper.getWritableDatabase().delete("last_opened", "path = ?", new String[]{path});
    }

    /**
     * The last-opened database file with its one table.
     */
    public static final class DbHelper extends SqliteOpenHelper {

        public DbHelper(Context context) {
            super(context, "last_opened.db");
        }

        @Override
        public void createTables() {
            addTableCreator(new TableCreator() {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE IF NOT EXISTS last_opened ("
                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + "path TEXT NOT NULL UNIQUE, "
                            + "page_number INTEGER NOT NULL DEFAULT 0)");
                }

                @Override
                public void onOpen() {
                }
            });
        }

        @Override
        public void upgradeTables() {
        }
    }
}
