/*
 * Finishes a login by saving what the LoginResponse carries: the user uuid, the VIP flag, the
 * access token and its expiry, and the list of owned karaoke items when present. The optional
 * listener is told after these are stored, and then the manager may resend a subscription.
 * Failures only reach the listener.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.UserOwnedItem;
import com.belberio.apps.karaokey.network.model.LoginResponse;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class LoginCallback implements Callback<LoginResponse> {
    final UserManagerImpl manager;
    final RequestCallback<Response> listener;

    LoginCallback(UserManagerImpl manager, RequestCallback<Response> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void success(LoginResponse loginResponse, Response response) {
        final User user = loginResponse.getUser();
        UserPrefs.saveUserUuid(manager.application, user.getId());
        manager.setVip(user.isVip());
        LoginUtils.saveToken(manager.application, loginResponse.getAccessToken().getToken());
        LoginUtils.saveTokenExpirationDate(
                manager.application, loginResponse.getAccessToken().getExpirationDate());

        final UserOwnedItem ownedItem = user.getOwnedItems();
        // Owned items and their karaoke list may each be absent, and either one being null skips
        // the save.
        if (ownedItem != null) {
            final List<String> ownedKaraoke = ownedItem.getOwnedKaraoke();
            if (ownedKaraoke != null) {
                UserPrefs.saveUnlockedKaraokes(manager.application, user.getId(), ownedKaraoke);
            }
        }

        if (listener != null)
            listener.onSuccess(response);

        // Called last, after the token and VIP flag are stored and the listener has been told.
        manager.resubscribeIfNeeded();
    }

    @Override
    public void failure(RetrofitError error) {
        if (listener != null)
            listener.onError(error);
    }
}
