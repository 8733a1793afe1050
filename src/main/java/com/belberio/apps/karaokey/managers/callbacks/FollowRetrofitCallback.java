/*
 * Applies a successful follow request to the manager's in-memory user state and relays the result
 * to a weakly held FollowCallback. On success the signed-in user is replaced by the result of
 * addFollowing. The followed user is rebuilt with its following flag set and cached under its
 * uuid. Both changes go through notifyUserChanged. The listener is reached only if it has not been
 * collected and is not already completed.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.helpers.cache.TimedValue;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class FollowRetrofitCallback implements Callback<User> {
    final UserManagerImpl manager;
    final String userId;
    final WeakReference<FollowCallback> listenerRef;

    FollowRetrofitCallback(UserManagerImpl manager, String userId, WeakReference<FollowCallback> listenerRef) {
        this.manager = manager;
        this.userId = userId;
        this.listenerRef = listenerRef;
    }

    @Override
    public void success(User followed, Response response) {
        // Update current/own user
        if (manager.currentUser != null) {
            BasicUser user = manager.currentUser.getValue().addFollowing();
            manager.currentUser = new TimedValue<BasicUser>(user);
            manager.notifyUserChanged(user);
        }

        // Update user
        BasicUser user = UserMapper.toBasicUser(followed);
        BasicUser oldUser = manager.userCache.get(userId);
        // A cached copy keeps its other fields and takes only the server's VIP flag, picture and
        // counts from the reply. Without a cached copy, the mapped server user is used with
        // following set to true.
        if (oldUser != null)
            user = oldUser.setFollowing(true, user.isVip(), user.getProfilePicture(), user.getNbOpenCalls(), user.getNbRecords());
        else
            user = user.setFollowing(true);

        manager.userCache.put(user.getUuid(), user);
        manager.notifyUserChanged(user);

        FollowCallback listener = listenerRef.get();
        if (listener != null && !listener.isCompleted())
            listener.onSuccess(userId, 1);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        FollowCallback listener = listenerRef.get();
        if (listener != null && !listener.isCompleted()){
            listener.onFailure(userId, retrofitError);
        }
    }
}
