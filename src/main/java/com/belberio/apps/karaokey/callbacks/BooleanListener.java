package com.belberio.apps.karaokey.callbacks;

/**
 * Listener to be able to get a boolean result
 */
public interface BooleanListener {

    /**
     * Receives the boolean result once it is available.
     */
    void onResult(boolean value);
}
