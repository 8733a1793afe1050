package com.belberio.apps.karaokey.util;

import android.content.ContentValues;

/**
 * Called once per full batch, and once more for any non-empty remainder.
 */
public interface KaraokeBatchListener {

    /**
     * Receive every {@link android.content.ContentValues} extracted from json file
     *
     * @param results the content values of the parsed batch
     */
    void onBatchParsed(ContentValues[] results);
}
