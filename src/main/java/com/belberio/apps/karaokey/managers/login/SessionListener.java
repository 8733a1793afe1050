/*
 * Receives session events: login completion with two flags, login errors, and password-reset
 * confirmations.
 */
package com.belberio.apps.karaokey.managers.login;

import retrofit.RetrofitError;

public interface SessionListener {

    public void onLoginComplete(boolean needPasswordUpdate, boolean firstConnection);

    public void onLoginError(RetrofitError retrofitError);

    public void onPasswordResetSent();
}
