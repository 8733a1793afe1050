/*
 * Loads the signed-in user without retries. A success maps the reply to BasicUser, stores it as
 * the manager's current user and in the user cache, then informs the CurrentUserCallback if it is
 * still reachable. Unlike the retrying variant, it does not save owned items or check isDone.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.UserResponse;
import com.belberio.apps.karaokey.helpers.cache.TimedValue;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class WeakUserCallback implements Callback<UserResponse> {
    final UserManagerImpl manager;
    final WeakReference<CurrentUserCallback> listenerRef;

    WeakUserCallback(UserManagerImpl manager, WeakReference<CurrentUserCallback> listenerRef) {
        this.manager = manager;
        this.listenerRef = listenerRef;
    }

    @Override
    public void success(UserResponse userResponse, Response response) {
        BasicUser user = UserMapper.toBasicUser(userResponse.getUser());
        manager.currentUser = new TimedValue<>(user);
        manager.userCache.put(user.getUuid(), user);
        if (listenerRef.get() != null) {
            listenerRef.get().onUserLoaded(manager.currentUser.getValue());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // If the listener has been garbage collected, the error is dropped without any report.
        if (listenerRef.get() != null)
            listenerRef.get().onFailure(retrofitError);
    }
}
