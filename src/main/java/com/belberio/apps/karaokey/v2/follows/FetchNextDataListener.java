/*
 * Callback through which a user list view asks its owner for more users.
 */
package com.belberio.apps.karaokey.v2.follows;

public interface FetchNextDataListener {

    public void onFetchNextData(FollowUserListView source);
}
