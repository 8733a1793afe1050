package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.models.user.Currency;

import retrofit.RetrofitError;

/**
 * The done flag is only stored here. Whether a done callback is skipped depends on the code that
 * invokes these handlers.
 */
public class CurrencyCallback {

    private boolean done;

    /**
     * Handler that is notified when the currency for the given product id is loaded.
     * @param currency the currency value for the product
     */
    public void onCurrencyLoaded(Currency currency) {}

    /**
     * Empty by default; override it to react when the request finishes.
     */
    public void onComplete() {
    }

    /**
     * Handler that is notified when the currency request has failed on the server.
     * @param error the error of the request
     */
    public void onFailure(RetrofitError error) {}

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
