/*
 * Handles a FollowersPage. The followers are mapped to BasicUser and stored as a page under key in
 * the shared PagedList, with the returned cursor. They are then cached through the manager and
 * delivered to the listener. An error is passed on unchanged.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.FollowersPage;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PagedTracksCallback implements Callback<FollowersPage> {
    final UserManagerImpl manager;
    final PagedList<BasicUser> dataSource;
    final String key;
    final RequestCallback<List<BasicUser>> listener;

    PagedTracksCallback(UserManagerImpl manager, PagedList<BasicUser> dataSource,
                        String key, RequestCallback<List<BasicUser>> listener) {
        this.manager = manager;
        this.dataSource = dataSource;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void success(FollowersPage page, Response response) {
        List<BasicUser> users = new ArrayList<>();
        String cursor = page.getCursor();
        for (User user : page.getFollowers())
            users.add(UserMapper.toBasicUser(user));

        // The list returned by addPage, not the mapped one, is what gets cached and delivered, so
        // both see the same entries the PagedList holds for this key.
        users = dataSource.addPage(key, cursor, users);

        manager.cacheUsers(users);
        listener.onSuccess(users);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}
