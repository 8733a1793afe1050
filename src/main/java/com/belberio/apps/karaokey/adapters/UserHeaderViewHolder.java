/*
 * Holder for UserFollowAdapter's header row. It passes the user count on to its
 * FindFriendsHeaderView.
 */
package com.belberio.apps.karaokey.adapters;

import com.belberio.apps.karaokey.views.FindFriendsHeaderView;

public class UserHeaderViewHolder extends BaseViewHolder {

    private final FindFriendsHeaderView headerView;

    public UserHeaderViewHolder(FindFriendsHeaderView headerView) {
        super(headerView);
        this.headerView = headerView;
    }

    public void setPeopleCount(int peopleCount) {
        headerView.setNumberOfPeople(peopleCount);
    }
}
