/*
 * Supplies its base provider with the authority, database name, schema version and two tables,
 * karaoke then event.
 */
package com.belberio.apps.karaokey.db;

import com.belberio.apps.karaokey.db.table.EventTable;
import com.belberio.apps.karaokey.db.table.KaraokeTable;

public class KaraokeyContentProvider extends BaseContentProvider {

    private static final Table[] TABLES = new Table[] {
            new KaraokeTable(),
            new EventTable()
    };

    @Override
    protected String getAuthority() {
        return "com.belberio.apps.karaokey.provider.karaokeyprovider";
    }

    @Override
    protected String getDatabaseName() {
        return "karaokey";
    }

    @Override
    protected int getDatabaseVersion() {
        // Both tables listed here drop and recreate themselves on any migrate call, so a version
        // change that reaches them discards their stored rows.
        return 7;
    }

    @Override
    protected Table[] getTables() {
        return TABLES;
    }
}
