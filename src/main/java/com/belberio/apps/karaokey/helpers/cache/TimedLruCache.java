package com.belberio.apps.karaokey.helpers.cache;

import android.util.LruCache;

public class TimedLruCache<K, V> extends LruCache<K, V> {

    private long timestamp;
    private long maxAge = 1000 * 60;

    public TimedLruCache(int maxSize) {
        super(maxSize);

        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Clears every entry once more than maxAge (60,000 ms) has passed since construction or the
     * last clear. The timestamp is set in the constructor and reset on each clear.
     */
    public boolean evictAllIfExpired() {
        // Math.abs means a clock moved backwards also counts as elapsed time.
        if (Math.abs(System.currentTimeMillis() - timestamp) > maxAge) {
            evictAll();
            timestamp = System.currentTimeMillis();
            return true;
        }
        return false;
    }

}
