package com.belberio.apps.karaokey.helpers.cache;

import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * Holds a non-null value together with the time it was created, in milliseconds.
 */
public class TimedValue<U> {

    /**
     * The stored value and its timestamp
     */
    private U value;
    private long timestamp;

    /**
     * For expiration
     */
    private long maxAge = 1000 * 60;


    /**
     * The constructor
     *
     * @param value : the Object to store
     */
    public TimedValue(U value) {
        Preconditions.checkNotNull(value);
        // Set once from the wall clock here and never updated afterwards.
        this.timestamp = System.currentTimeMillis();
        this.value = value;

    }

    public U getValue() {
        return value;
    }

}
