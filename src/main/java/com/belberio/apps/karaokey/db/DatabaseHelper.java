/*
 * Builds the SQLite schema by passing every create or upgrade to each Table in the given array, in
 * array order, and each table does its own migration.
 */
package com.belberio.apps.karaokey.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
    private int version;
    private Table[] tables;

    public DatabaseHelper(Context context, String name, int version, Table[] tables) {
        super(context, name, null, version);
        this.version = version;
        this.tables = tables;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            // A brand-new database counts as version 0, so each table migrates from 0 up to the
            // configured version.
            table.migrate(db, 0, version);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables) {
            table.migrate(db, oldVersion, newVersion);
        }
    }

}
