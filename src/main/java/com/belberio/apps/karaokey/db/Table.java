/*
 * Contract each table meets: a name and a migration between schema versions.
 */
package com.belberio.apps.karaokey.db;

import android.database.sqlite.SQLiteDatabase;

public interface Table {

    String getTableName();

    void migrate(SQLiteDatabase db, int oldVersion, int newVersion);
}
