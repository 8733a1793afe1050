/*
 * Relays the result of a login-name availability check to the manager's LoginListeners, not its
 * SessionListeners. On success it forwards the checked name, kept from construction because the
 * Void reply carries none, with the raw response. On failure it forwards the error.
 */
package com.belberio.apps.karaokey.managers.login;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LoginCheckCallback implements Callback<Void> {

    final LoginManagerImpl manager;
    final String loginName;

    LoginCheckCallback(LoginManagerImpl manager, String loginName) {
        this.manager = manager;
        this.loginName = loginName;
    }


    @Override
    public void success(Void aVoid, Response response) {
        handleLoginCheckResponse(aVoid, response);
    }

    public void handleLoginCheckResponse(Void ignored, Response response) {
        manager.notifyListenersSuccess(loginName, response);
    }

    @Override
    public void failure(RetrofitError error) {
        manager.notifyListenersFailure(error);
    }
}
