/*
 * Passes each user search result to the activity, where it replaces the shown users and updates
 * which result views are visible. A failed request goes to the activity's Retrofit error handling
 * instead.
 */
package com.belberio.apps.karaokey.v2.search;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.managers.RequestCallback;

import java.util.List;

import retrofit.RetrofitError;

/* Package */ class UserSearchCallback extends RequestCallback<List<BasicUser>> {

    final SearchActivity activity;

    UserSearchCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<BasicUser> users) {
        activity.updateUsers(users);
    }

    @Override
    public void onError(RetrofitError error) {
        activity.handleRetrofitError(error);
    }
}
