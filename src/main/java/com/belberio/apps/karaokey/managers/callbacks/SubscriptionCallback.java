package com.belberio.apps.karaokey.managers.callbacks;

/**
 * Handlers take no arguments, so no failure details reach the caller. The done flag is one-way.
 */
public class SubscriptionCallback {

    private boolean done;

    /**
     * Handler that is called when the user has been subcribed successfully.
     */
    public void onSubscribed() {}

    /**
     * Handler that is called when the subscription of the user has failed.
     */
    public void onSubscriptionFailed() {}

    /**
     * Mark the callback as done.
     */
    public void setDone() {
        done = true;
    }

    /**
     * Returns true if {@link #setDone()} has already been called, false otherwise.
     * @return true if {@link #setDone()} has already been called, false otherwise
     */
    public boolean isDone() {
        return done;
    }
}
