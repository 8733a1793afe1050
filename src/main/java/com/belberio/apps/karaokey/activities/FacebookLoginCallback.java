/*
 * Receives the outcome of a Facebook login. Only the success path calls into the friends activity,
 * passing the LoginResult to its onLoginSuccess.
 */
package com.belberio.apps.karaokey.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

class FacebookLoginCallback implements FacebookCallback<LoginResult> {
    final FacebookFriendsActivity owner;

    FacebookLoginCallback(FacebookFriendsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        owner.onLoginSuccess(loginResult);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException e) {

    }
}
