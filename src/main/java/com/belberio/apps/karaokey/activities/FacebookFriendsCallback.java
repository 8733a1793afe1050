/*
 * Passes the list of users returned by the friends request directly to the activity's
 * fillFacebookFriendsList, which builds the on-screen list from it.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.RetrofitError;

class FacebookFriendsCallback extends RequestCallback<List<BasicUser>> {
    final FacebookFriendsActivity owner;

    FacebookFriendsCallback(FacebookFriendsActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<BasicUser> basicUsers) {
        owner.fillFacebookFriendsList(basicUsers);
    }

    @Override
    public void onError(RetrofitError retrofitError) {

    }
}
