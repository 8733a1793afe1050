package com.belberio.apps.karaokey.services;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.belberio.apps.karaokey.util.KaraokeBatchListener;
import com.belberio.apps.karaokey.v2.util.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Inserts the parsed records into the database on a background thread.
 */
class BatchDbWriter implements KaraokeBatchListener {

    /**
     * A single-thread executor serializes inserts coming from both reader threads.
     */
    private final ExecutorService executor;
    final Context context;
    long writeTimeMillis;

    public BatchDbWriter(final Context context) {
        Preconditions.checkNotNull(context);
        this.context = context;
        executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public void onBatchParsed(ContentValues[] contentValues) {
        // Returns at once. The insert runs later on the executor.
        executor.submit(new DbInsertTask(this, contentValues));
    }

    /**
     * Call once, after every reader has finished. It waits until all queued inserts are done and
     * returns the summed insert time.
     */
    public long finishWrites() {
        try {
            executor.shutdown();
            while (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                Log.w(KaraokeUpdateService.TAG, "await: inserts still pending");
            }
        } catch (InterruptedException e) {
            Log.e(KaraokeUpdateService.TAG, "await: await failed");
        }
        return writeTimeMillis;
    }
}
