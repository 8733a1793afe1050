package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.helpers.cache.TimedValue;

import java.lang.ref.WeakReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Updates the current user's following count, then the unfollowed user's cache entry, then the
 * caller. Both cache updates happen even if the caller's callback was collected or completed.
 */
class UnfollowRetrofitCallback implements Callback {

    final UserManagerImpl manager;
    final String userId;
    final WeakReference callbackRef;

    UnfollowRetrofitCallback(UserManagerImpl manager, String userId, WeakReference callbackRef) {
        this.manager = manager;
        this.userId = userId;
        this.callbackRef = callbackRef;
    }

    @Override
    public void success(Object o, Response response) {
        User userResponse = (User) o;
        handleUnfollowResponse(userResponse, response);
    }

    public void handleUnfollowResponse(User userResponse, Response response) {
        // If we have the current user in cache update its following count
        if (manager.currentUser != null) {
            BasicUser previousUser = manager.currentUser.getValue();
            // removeFollowing returns a new user. currentUser is replaced before listeners run, so
            // they read the updated value.
            BasicUser user = previousUser.removeFollowing();
            manager.currentUser = new TimedValue<>(user);

            // Notify listeners of the user change (following count change)
            manager.notifyUserChanged(user);
        }

        // Update the cache with the unfollowed user and notify its change to the listeners
        BasicUser model = UserMapper.toBasicUser(userResponse);
        BasicUser cachedUser = manager.userCache.get(userId);

        if (cachedUser != null) {
            // Following user is in cache, update it's following status
            cachedUser = cachedUser.setFollowing(false, model.isVip(),
                    model.getProfilePicture(), model.getNbOpenCalls(),
                    model.getNbRecords());
        } else {
            // The unfollowed user is not in cache, use the user from the response
            cachedUser = model.setFollowing(false);
        }
        // Stored under the uuid of the resulting user.
        manager.userCache.put(cachedUser.getUuid(), cachedUser);
        // When a current user is cached, listeners get two notifications per unfollow: one for the
        // current user, one for the unfollowed user.
        manager.notifyUserChanged(cachedUser);

        FollowCallback callback = ((FollowCallback) callbackRef.get());
        if (callback != null && !callback.isCompleted()) {
            callback.onSuccess(userId, 2);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failure changes no cache and sends no listener notification.
        FollowCallback callback = ((FollowCallback) callbackRef.get());
        if (callback != null && !callback.isCompleted()) {
            callback.onFailure(userId, error);
        }
    }
}
