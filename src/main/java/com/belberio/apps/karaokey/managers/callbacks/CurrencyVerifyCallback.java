/*
 * Stores a Currency returned by the server for the current user and reports to the
 * CurrencyCallback. It calls onCurrencyLoaded when the prefs update returns true, onComplete
 * otherwise, and onFailure on a network error.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.models.user.Currency;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CurrencyVerifyCallback implements Callback<Currency> {
    final UserManagerImpl manager;
    final CurrencyCallback listener;

    CurrencyVerifyCallback(UserManagerImpl manager, CurrencyCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void success(Currency currency, Response response) {
        // There is no null check on currentUser here, so it must be set before this callback runs.
        if (UserPrefs.addOrUpdateCurrency(manager.currentUser.getValue(), currency)) {
            listener.onCurrencyLoaded(currency);
        } else {
            listener.onComplete();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        listener.onFailure(error);
    }
}
