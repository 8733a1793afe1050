/*
 * Loads the signed-in user and retries on failure a limited number of times. A success stores the
 * mapped user as the manager's current user and in the user cache. It also saves owned karaoke
 * items to prefs when present, then tells the weakly held CurrentUserCallback. A failure asks the
 * manager to load again with one retry fewer, until the count reaches zero and the error is
 * reported.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.models.user.UserOwnedItem;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.network.model.UserResponse;
import com.belberio.apps.karaokey.helpers.cache.TimedValue;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;

import java.lang.ref.WeakReference;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class RetryingUserCallback implements Callback<UserResponse> {
    final UserManagerImpl manager;
    final WeakReference<CurrentUserCallback> listenerRef;
    final int retriesLeft;

    RetryingUserCallback(UserManagerImpl manager, WeakReference<CurrentUserCallback> listenerRef,
                         int retriesLeft) {
        this.manager = manager;
        this.listenerRef = listenerRef;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public void success(UserResponse userResponse, Response response) {
        final User networkUser = userResponse.getUser();
        final BasicUser user = UserMapper.toBasicUser(networkUser);
        manager.currentUser = new TimedValue<>(user);
        manager.userCache.put(user.getUuid(), user);

        final UserOwnedItem ownedItem = networkUser.getOwnedItems();
        if (ownedItem != null) {
            final List<String> ownedKaraoke = ownedItem.getOwnedKaraoke();
            if (ownedKaraoke != null) {
                UserPrefs.saveUnlockedKaraokes(manager.application, networkUser.getId(), ownedKaraoke);
            }
        }

        final CurrentUserCallback listener = listenerRef.get();
        if (listener != null && !listener.isDone()) {
            // The value is read back through currentUser, so the listener gets the object just
            // stored.
            listener.onUserLoaded(manager.currentUser.getValue());
        }
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        CurrentUserCallback listener = listenerRef.get();
        if (listener != null && !listener.isDone()) {
            // A failure with retriesLeft 2 asks loadCurrentUser for another try with 1, and only a
            // failure at 0 reaches onFailure. A listener that is gone or already done ends the
            // chain at once.
            if (retriesLeft > 0)
                manager.loadCurrentUser(listener, retriesLeft - 1);
            else
                listener.onFailure(retrofitError);
        }
    }
}
