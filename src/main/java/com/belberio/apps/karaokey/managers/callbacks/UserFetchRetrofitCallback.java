/*
 * Receives the server's reply to a single-user fetch started by UserManagerImpl.fetchUser. It maps
 * the reply to a BasicUser, stores it in the manager's user cache under the requested id, and
 * passes either the user or the failure on to the caller's UserFetchCallback. The caller's
 * callback is held only weakly: if it has been garbage-collected or marked done, a success still
 * updates the cache, but no one is notified.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.UserResponse;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class UserFetchRetrofitCallback implements Callback {

    final UserManagerImpl manager;
    final String userId;
    /**
     * A weak reference, so a pending request does not keep the caller alive; get() returns null
     * once the caller has been collected.
     */
    final WeakReference callbackRef;

    UserFetchRetrofitCallback(UserManagerImpl manager, String userId,
                              WeakReference callbackRef) {
        this.manager = manager;
        this.userId = userId;
        this.callbackRef = callbackRef;
    }

    @Override
    public void success(Object o, Response response) {
        handleUserResponse((UserResponse) o, response);
    }

    public void handleUserResponse(UserResponse userResponse, Response response) {
        BasicUser model = UserMapper.toBasicUser(userResponse.getUser());
        // The key is the requested id, not the uuid of the mapped model, so the next fetchUser
        // with the same id is answered from the cache.
        manager.userCache.put(userId, model);

        UserFetchCallback callback = ((UserFetchCallback) callbackRef.get());
        if (callback != null && !callback.isDone()) {
            callback.onUserLoaded(model);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        UserFetchCallback callback = ((UserFetchCallback) callbackRef.get());
        if (callback != null && !callback.isDone()) {
            callback.onFailure(error);
        }
    }
}
