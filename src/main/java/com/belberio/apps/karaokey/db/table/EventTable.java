/*
 * Defines the event table's column list, its shared EventDao and its schema. Migration ignores
 * both version numbers, so stored events never survive a create or upgrade.
 */
package com.belberio.apps.karaokey.db.table;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.belberio.apps.karaokey.db.ProviderTable;
import com.belberio.apps.karaokey.db.Table;
import com.belberio.apps.karaokey.v2.event.Event;

public class EventTable implements BaseColumns, Table {

    /**
     * EventDao reads and writes by these positions, e.g. index 5 is is_read, so reordering breaks
     * both directions.
     */
    public final static String[] COLUMNS = new String[] {
            _ID,
            "target_user_id",
            "notification_server_id",
            "type",
            "data",
            "is_read",
            "is_saw",
            "receive_timestamp"
    };

    /**
     * Typed as ProviderTable, but insert calls still run EventDao's override, which adds is_saw.
     */
    public final static ProviderTable<Event> DAO = new EventDao();

    public EventTable() {
    }

    @Override
    public String getTableName() {
        return "event";
    }

    @Override
    public void migrate(SQLiteDatabase db, int oldVersion, int newVersion) {
        String sql;

        // the table is recreated on every create or upgrade
        sql = "DROP TABLE IF EXISTS event";
        db.execSQL(sql);

        // The BOOLEAN columns hold integers in SQLite, which is why EventDao reads them with
        // getInt and a test above 0.
        sql = "CREATE TABLE event (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "target_user_id TEXT NOT NULL," +
                "notification_server_id TEXT," +
                "type TEXT NOT NULL," +
                "data TEXT," +
                "is_read BOOLEAN NOT NULL," +
                "is_saw BOOLEAN NOT NULL," +
                "receive_timestamp INTEGER NOT NULL" +
                ");";
        db.execSQL(sql);
    }

}
