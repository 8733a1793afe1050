/*
 * Worker thread that decompresses one gzip raw resource and parses it with a karaoke reader in
 * batches of 1000, passing each batch to a shared BatchDbWriter. It records whether parsing
 * succeeded, and it counts down the latch when reading ends so that the importer waiting on the
 * latch can drain the writer.
 */
package com.belberio.apps.karaokey.services;

import android.content.Context;

import com.belberio.apps.karaokey.util.KaraokeReaderBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;

/**
 * Updates the database.
 */
class RawDbReaderThread extends Thread {

    private final Context context;
    private final int rawResId;
    private final CountDownLatch latch;
    private BatchDbWriter writer;
    private boolean success;

    public RawDbReaderThread(Context context, int rawResId, CountDownLatch latch, BatchDbWriter writer) {
        super("KaraokeReaderThread");
        this.context = context;
        this.rawResId = rawResId;
        this.latch = latch;
        this.writer = writer;
    }

    @Override
    public void run() {
        readRawResource();
        // Counted down after readRawResource returns, including when it caught an IOException. The
        // latch's happens-before edge makes success visible to the thread that awaited it.
        latch.countDown();
    }

    private void readRawResource() {
        try (final InputStream is = context.getResources().openRawResource(rawResId);
             final GZIPInputStream gzip = new GZIPInputStream(is)) {
            final boolean chunkParser = new KaraokeReaderBuilder()
                    .setListener(writer)
                    .setInputStream(gzip)
                    .setBatchSize(1000)
                    .build()
                    .parse();

            success = chunkParser;
        } catch (IOException e) {
            success = false;
        }
    }

    public boolean isSuccess() {
        return success;
    }
}
