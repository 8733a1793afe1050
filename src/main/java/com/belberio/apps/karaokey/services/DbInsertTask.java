/*
 * Runnable queued by BatchDbWriter. It bulk-inserts one parsed batch through the karaoke table's
 * DAO using the writer's context, then adds the insert's wall-clock duration to the writer's
 * running writeTimeMillis total.
 */
package com.belberio.apps.karaokey.services;

import android.content.ContentValues;

import com.belberio.apps.karaokey.db.table.KaraokeTable;

class DbInsertTask implements Runnable {
    final ContentValues[] values;
    final BatchDbWriter owner;

    DbInsertTask(BatchDbWriter owner, ContentValues[] values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void run() {
        final long startTime = System.currentTimeMillis();
        KaraokeTable.DAO.bulkInsert(owner.context, values);
        final long totalTime = System.currentTimeMillis() - startTime;
        owner.writeTimeMillis += totalTime;
    }
}
