/*
 * Adapts a Retrofit User callback to a RequestCallback that wants only the raw Response. The User
 * body is discarded, the Response goes to onSuccess and any error goes to onError. Nothing is
 * cached, and the listener must not be null.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.network.model.User;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserResponseCallback implements Callback<User> {

    final UserManagerImpl manager;
    final RequestCallback<Response> listener;

    UserResponseCallback(UserManagerImpl manager, RequestCallback<Response> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void success(User user, Response response) {
        listener.onSuccess(response);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}
