/*
 * Maps a UserPage of search results to BasicUser and records them in the PagedList under the query
 * string, with the page's cursor. It then caches them and passes them to the listener. Failures
 * are forwarded unchanged.
 */
package com.belberio.apps.karaokey.managers.callbacks;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.mappers.UserMapper;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.model.User;
import com.belberio.apps.karaokey.network.model.UserPage;
import com.belberio.apps.karaokey.helpers.cache.PagedList;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class PagedResultCallback implements Callback<UserPage> {
    final UserManagerImpl manager;
    final String query;
    final PagedList<BasicUser> dataSource;
    final RequestCallback<List<BasicUser>> listener;

    PagedResultCallback(UserManagerImpl manager, String query,
                        PagedList<BasicUser> dataSource,
                        RequestCallback<List<BasicUser>> listener) {
        this.manager = manager;
        this.query = query;
        this.dataSource = dataSource;
        this.listener = listener;
    }

    @Override
    public void success(UserPage userPage, Response response) {
        List<BasicUser> users = new ArrayList<>();
        String cursor = userPage.getCursor();
        for (User user : userPage.getUsers())
            users.add(UserMapper.toBasicUser(user));

        // With a null query, addPage is skipped and the mapped list itself is used. For example, a
        // null query with three users stores no page, yet those three are still cached and sent to
        // onSuccess.
        if (query != null)
            users = dataSource.addPage(query, cursor, users);

        manager.cacheUsers(users);

        listener.onSuccess(users);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        listener.onError(retrofitError);
    }
}
