/*
 * Runnable posted for a delayed retry that fetches the currency again through its owner's user
 * manager.
 */
package com.belberio.apps.karaokey.util;

import com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback;

class RetryRunnable implements Runnable {

    final RetryingCurrencyCallback owner;
    final CurrencyCallback callback;

    RetryRunnable(RetryingCurrencyCallback owner, CurrencyCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Reuses the same callback, so its retry counter carries across attempts.
        owner.client.fetchCurrency("fb916425-62d0-471a-b1b6-915899665956", callback);
    }
}
