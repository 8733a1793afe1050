package com.belberio.apps.karaokey.helpers.cache;

/**
 * PagedList that reports itself expired once a given time has passed since creation. The default
 * is one minute (60,000 ms).
 */
public class ExpiringPagedList<U> extends PagedList<U> {

    /**
     * Timestamp of the last fetch
     * Minimum elapsed time before a refresh is needed
     */
    private long lastFetch;
    private long minElapsedTime = 1000 * 60;

    public ExpiringPagedList() {
        // the lastFetch is initialized at creation
        lastFetch = System.currentTimeMillis();
    }

    public ExpiringPagedList(long minElapsedTime) {

        // Zero is allowed. The list then counts as expired as soon as any millisecond has passed.
        if (minElapsedTime < 0) {
            throw new IllegalArgumentException("minElapsedTime can't be negative");
        }

        // the lastFetch is initialized at creation
        this.minElapsedTime = minElapsedTime;
        lastFetch = System.currentTimeMillis();
    }

    /**
     * try to get the elapsed time
     *
     * @return true if the refresh is needed
     */
    public boolean isExpired() {
        // Strictly greater: with 60,000 ms, exactly 60,000 ms elapsed still counts as fresh.
        return Math.abs(System.currentTimeMillis() - lastFetch) > minElapsedTime;
    }
}
