/*
 * Maps a UserList reply to BasicUser objects and hands them to the listener; failures are
 * forwarded unchanged. Unlike the paged callbacks, it keeps no cursor and writes nothing to a
 * PagedList or to the manager's user cache.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.network.model.UserList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class TracksCallback implements Callback<UserList> {

    final UserManagerImpl manager;
    final RequestCallback<List<BasicUser>> listener;

    TracksCallback(UserManagerImpl manager, RequestCallback<List<BasicUser>> listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void success(UserList userList, Response response) {
        List<BasicUser> users = new ArrayList<>();
        for (User user : userList.getUsers())
            users.add(UserMapper.toBasicUser(user));

        // An empty list from the server still results in onSuccess, with an empty list.
        listener.onSuccess(users);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}
