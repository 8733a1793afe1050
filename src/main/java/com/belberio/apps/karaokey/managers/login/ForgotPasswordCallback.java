/*
 * Turns the result of a password-reset request into session-listener events. Any success tells
 * each of the manager's session listeners that the reset was sent. A failure reaches the same
 * listeners as a login error, and nothing is logged.
 */
package com.belberio.apps.karaokey.managers.login;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class ForgotPasswordCallback implements Callback<Void> {

    final LoginManagerImpl manager;

    ForgotPasswordCallback(LoginManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void success(Void aVoid, Response response) {
        handleForgotPasswordResponse(aVoid, response);
    }

    public void handleForgotPasswordResponse(Void aVoid, Response response) {
        for (SessionListener listener : manager.sessionListeners) {
            listener.onPasswordResetSent();
        }
    }

    @Override
    public void failure(RetrofitError error) {
        for (SessionListener listener : manager.sessionListeners) {
            listener.onLoginError(error);
        }
    }
}
