package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * An app database made of tables: a subclass registers one TableCreator per table in createTables();
 * each creator makes its table when the database file is first created and hears every open.
 */
public abstract class SqliteOpenHelper extends SQLiteOpenHelper {

    /**
     * Makes one table.
     */
    public abstract static class TableCreator {
        public abstract void onCreate(SQLiteDatabase db);

        public abstract void onOpen();
    }

    public final ArrayList<TableCreator> tableCreators = new ArrayList<>();

    public SqliteOpenHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    /**
     * Registers the tables with addTableCreator.
     */
    public abstract void createTables();

    /**
     * Called when the version rises.
     */
    public abstract void upgradeTables();

    public final void addTableCreator(TableCreator creator) {
        tableCreators.add(creator);
    }

    private synchronized void ensureTables() {
        if (tableCreators.isEmpty()) {
            createTables();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ensureTables();
        for (TableCreator creator : tableCreators) {
            creator.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeTables();
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        ensureTables();
        for (TableCreator creator : tableCreators) {
            creator.onOpen();
        }
    }
}
