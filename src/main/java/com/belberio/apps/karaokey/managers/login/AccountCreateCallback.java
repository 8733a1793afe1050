/*
 * Handles the server's reply to an account-creation request. On success it passes the login
 * response to the manager's shared login processing, then uploads the picture chosen at
 * registration if there is one. On failure it logs the error and reports it to every session
 * listener of the manager.
 */
package com.belberio.apps.karaokey.managers.login;

import android.net.Uri;
import android.util.Log;

import com.belberio.apps.karaokey.network.model.LoginResponse;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AccountCreateCallback implements Callback<LoginResponse> {

    final LoginManagerImpl manager;
    final Uri uri;

    AccountCreateCallback(LoginManagerImpl manager, Uri uri) {
        this.manager = manager;
        this.uri = uri;
    }

    @Override
    public void success(LoginResponse loginResponse, Response response) {
        handleCreateAccountResponse(loginResponse, response);
    }

    public void handleCreateAccountResponse(LoginResponse loginResponse, Response response) {
        manager.processLogin(loginResponse);
        // The upload starts only after processLogin has returned, so the new user's id and token
        // are already saved when it begins.
        if (uri != null) {
            manager.userManager.uploadProfilePicture(uri);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        Log.d(LoginManagerImpl.TAG, "Login error: " + error);

        for (SessionListener listener : manager.sessionListeners) {
            listener.onLoginError(error);
        }
    }
}
