/*
 * Batch listener that inserts each parsed batch through the karaoke table's DAO on the caller's
 * own thread, using the service's application context. importStream uses it, so parsing and
 * inserting run in sequence.
 */
package com.belberio.apps.karaokey.services;

import android.content.ContentValues;

import com.belberio.apps.karaokey.db.table.KaraokeTable;
import com.belberio.apps.karaokey.util.KaraokeBatchListener;

/**
 * Inserts each parsed batch directly into the karaoke table.
 */
class ServiceContentWriter implements KaraokeBatchListener {

    final KaraokeUpdateService service;

    ServiceContentWriter(KaraokeUpdateService service) {
        this.service = service;
    }

    @Override
    public void onBatchParsed(ContentValues[] contentValues) {
        KaraokeTable.DAO.bulkInsert(service.getApplicationContext(), contentValues);
    }
}
