/*
 * Handles a FollowingPage. Each followed user is mapped to BasicUser, and the page is stored under
 * key with its cursor, then cached and delivered. A failure is forwarded unchanged.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.FollowingPage;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PagedPlaylistCallback implements Callback<FollowingPage> {
    final UserManagerImpl manager;
    final PagedList<BasicUser> dataSource;
    final String key;
    final RequestCallback<List<BasicUser>> listener;

    PagedPlaylistCallback(UserManagerImpl manager, PagedList<BasicUser> dataSource,
                          String key, RequestCallback<List<BasicUser>> listener) {
        this.manager = manager;
        this.dataSource = dataSource;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void success(FollowingPage page, Response response) {
        List<BasicUser> users = new ArrayList<>();

        String cursor = page.getCursor();

        for (User user : page.getFollowing())
            users.add(UserMapper.toBasicUser(user));

        // Everything after this line uses the list addPage returns rather than the mapped one, so
        // the cache and the listener agree with what the PagedList holds for key.
        users = dataSource.addPage(key, cursor, users);
        manager.cacheUsers(users);
        listener.onSuccess(users);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}
