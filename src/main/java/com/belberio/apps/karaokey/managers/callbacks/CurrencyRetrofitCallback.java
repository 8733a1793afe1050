/*
 * Receives a Currency from the network, stores it for the current user and tells the
 * CurrencyCallback whether anything changed, or forwards the error on failure.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.models.user.Currency;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class CurrencyRetrofitCallback implements Callback<Currency> {
    final UserManagerImpl manager;
    final CurrencyCallback listener;

    CurrencyRetrofitCallback(UserManagerImpl manager, CurrencyCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void success(Currency currency, Response response) {
        // With no current user, or when addOrUpdateCurrency returns false, the listener gets only
        // onComplete instead of onCurrencyLoaded.
        if (manager.currentUser != null &&
                UserPrefs.addOrUpdateCurrency(manager.currentUser.getValue(), currency)) {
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
