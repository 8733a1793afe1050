/*
 * Declares login, registration, reset and name-check operations, two listener registries and a
 * logged-in flag. Because it extends Callback of LoginResponse, an implementation can pass itself
 * as the reply handler for login requests, as LoginManagerImpl does.
 */
package com.belberio.apps.karaokey.managers.login;

import android.net.Uri;

import com.belberio.apps.karaokey.network.model.LoginResponse;

import retrofit.Callback;

public interface LoginManager2 extends Callback<LoginResponse> {

    void loginGooglePlus(String token);

    void loginFacebook(String accessToken);

    void loginEmail(String email, String password);

    void registerByEmail(String email, String loginName, String password, Uri imageUri);

    void requestPasswordReset(String email);

    void checkLoginAvailability(String loginName);

    boolean registerListener(LoginListener listener);

    boolean unregisterListener(LoginListener listener);

    void addSessionListener(SessionListener listener);

    void removeSessionListener(SessionListener listener);

    boolean isLoggedIn();

    void setLoggedIn(boolean b);
}
