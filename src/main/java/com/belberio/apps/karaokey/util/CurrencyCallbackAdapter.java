/*
 * Adapts the manager-level currency callback to the app-level CurrencyCallback, forwarding results
 * only while isDone() reports false.
 */
package com.belberio.apps.karaokey.util;

import com.belberio.apps.karaokey.callbacks.CurrencyCallback;
import com.belberio.apps.karaokey.models.user.Currency;

import retrofit.RetrofitError;

final class CurrencyCallbackAdapter extends com.belberio.apps.karaokey.managers.callbacks.CurrencyCallback {

    final CurrencyCallback callback;

    CurrencyCallbackAdapter(CurrencyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCurrencyLoaded(Currency currency) {
        // The loaded currency's name and balance become the two arguments of onCurrency.
        if (!isDone()) {
            callback.onCurrency(currency.getName(), currency.getBalance());
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        if (!isDone()) {
            callback.onError();
        }
    }

    @Override
    public void onComplete() {
        // Reaching onComplete before isDone() turns true reports onError to the wrapped callback.
        if (!isDone()) {
            callback.onError();
        }
    }


}
