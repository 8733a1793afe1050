/*
 * Drives the currency fetch started by DelayedLoadTask and retries on failure. A failure refetches
 * at once, and onComplete posts a refetch after 1500 ms on the task's handler. Both paths share
 * one retry counter capped at 30. When isDone() reports true, results are only logged and the
 * static CurrencyLoader field is cleared.
 */
package com.belberio.apps.karaokey.util;

import android.util.Log;

import com.belberio.apps.karaokey.models.user.Currency;

import retrofit.RetrofitError;

class RetryingCurrencyCallback extends com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback {

    final DelayedLoadTask task;
    final com.belberio.apps.karaokey.managers.callbacks.UserManager client;

    /**
     * Counts retries from both onFailure and onComplete. After 30, the next failure or completion
     * calls onError instead of retrying.
     */
    private int retryCount = 0;

    RetryingCurrencyCallback(DelayedLoadTask task, com.belberio.apps.karaokey.managers.callbacks.UserManager client) {
        this.task = task;
        this.client = client;
    }

    @Override
    public void onCurrencyLoaded(Currency currency) {
        if (!isDone()) {
            task.callback.onCurrency(currency.getName(), currency.getBalance());
        } else {
            Log.d("StoreActivity", "CURRENCY CALLBACK IS CANCELED");
        }
        // Cleared in both branches so CurrencyLoader no longer holds a finished callback.
        CurrencyLoader.currencyCallback = null;
    }

    @Override
    public void onFailure(RetrofitError error) {
        if (!isDone()) {
            if (retryCount < 30) {
                retryCount++;
                // Retries immediately with no delay and passes this same instance so the counter
                // keeps growing.
                client.fetchCurrency("fb916425-62d0-471a-b1b6-915899665956", this);
            } else {
                task.callback.onError();
                CurrencyLoader.currencyCallback = null;
            }
        } else {
            CurrencyLoader.currencyCallback = null;
            Log.d("StoreActivity", "CURRENCY CALLBACK IS CANCELED");
        }
    }

    @Override
    public void onComplete() {
        if (!isDone()) {
            if (retryCount < 30) {
                retryCount++;
                // Retries after 1500 ms on the task's handler, with this instance as both owner
                // and callback.
                task.handler.postDelayed(new RetryRunnable(this, this), 1500);
            } else {
                task.callback.onError();
                CurrencyLoader.currencyCallback = null;
            }
        } else {
            CurrencyLoader.currencyCallback = null;
            Log.d("StoreActivity", "CURRENCY CALLBACK IS CANCELED");
        }
    }
}
