/*
 * Maps one PlayerPage of players to BasicUser objects and appends them under key in the shared
 * PagedList, together with the page's cursor. It then caches them in the manager and hands them to
 * the listener. Errors go straight to the listener with no cache change.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.PlayerPage;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PagedFeedCallback implements Callback<PlayerPage> {
    final UserManagerImpl manager;
    final PagedList<BasicUser> dataSource;
    final String key;
    final RequestCallback<List<BasicUser>> listener;

    PagedFeedCallback(UserManagerImpl manager, PagedList<BasicUser> dataSource,
                      String key, RequestCallback<List<BasicUser>> listener) {
        this.manager = manager;
        this.dataSource = dataSource;
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void success(PlayerPage page, Response response) {
        List<BasicUser> users = new ArrayList<>();
        for (User user : page.getPlayers()) {
            users.add(UserMapper.toBasicUser(user));
        }

        String cursor = page.getCursor();
        // The list passed on is the one addPage returns, not the freshly mapped one, so cacheUsers
        // and the listener see whatever the PagedList keeps for this page.
        users = dataSource.addPage(key, cursor, users);
        manager.cacheUsers(users);
        listener.onSuccess(users);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}
