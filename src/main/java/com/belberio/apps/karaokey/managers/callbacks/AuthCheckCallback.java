/*
 * Turns the reply to a User request into the stored VIP state and reports it to an optional
 * retryPolicy that is not done yet. A success clears the need-to-send-subscription flag and turns
 * VIP on.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import java.net.HttpURLConnection;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class AuthCheckCallback implements Callback<User> {

    final UserManagerImpl manager;
    final SubscriptionCallback retryPolicy;

    AuthCheckCallback(UserManagerImpl manager, SubscriptionCallback retryPolicy) {
        this.manager = manager;
        this.retryPolicy = retryPolicy;
    }

    @Override
    public void success(User user, Response response) {
        UserPrefs.setNeedToSendSubscription(manager.application, false);
        manager.setVip(true);

        if (retryPolicy != null && !retryPolicy.isDone())
            retryPolicy.onSubscribed();
    }

    @Override
    public void failure(RetrofitError error) {
        // The kind is checked first because only HTTP errors carry a response. Only a 403 revokes
        // VIP, so a 500 or a timeout leaves the current flag alone.
        if (error.getKind() == RetrofitError.Kind.HTTP
                && HttpURLConnection.HTTP_FORBIDDEN == error.getResponse().getStatus()) {
            manager.setVip(false);
        }

        if (retryPolicy != null && !retryPolicy.isDone())
            retryPolicy.onSubscriptionFailed();
    }
}
