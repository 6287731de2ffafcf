/*
 * Opens the docReaderEdit.db database and registers the stamp table creator; upgrades change
 * nothing.
 */
package app.stamp;

import android.content.Context;

import sqlite.SqliteOpenHelper;

public final class StampDatabaseHelper extends SqliteOpenHelper {
    
    /**
     * Filled lazily by StampRepository under double-checked locking.
     */
    public static volatile StampDatabaseHelper instance;

    public StampDatabaseHelper(Context context) {
        super(context, "docReaderEdit.db");
    }

    @Override
    public final void createTables() {
        addTableCreator(new StampTableCreator());
    }

    @Override
    public final void upgradeTables() {}
}
