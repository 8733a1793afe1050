// Stand-in for the Facebook SDK's LoginManager: logs in the local account of this machine at once
// (token from standin.LocalAccount, valid 60 days) and tells the
// last registered callback on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

import standin.LocalAccount;

public class LoginManager {

    private static final long TOKEN_LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;

    private static LoginManager instance;

    private FacebookCallback<LoginResult> callback;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        AccessToken token = new AccessToken(LocalAccount.token("facebook"), LocalAccount.email(),
                System.currentTimeMillis() + TOKEN_LIFETIME_MILLIS);
        AccessToken.setCurrentAccessToken(token);
        final LoginResult result = new LoginResult(token);
        final FacebookCallback<LoginResult> target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(result));
        }
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
