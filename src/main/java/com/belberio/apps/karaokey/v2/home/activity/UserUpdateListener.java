/*
 * Applies a changed user to the activity feed: each item whose user has the same uuid, compared
 * ignoring case, gets the new user object, and then the whole adapter rebinds.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import com.belberio.apps.karaokey.managers.callbacks.UserChangeListener;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

/**
 * User callback to handle updates of users in this view
 */
class UserUpdateListener implements UserChangeListener {

    final ActivitiesFlowView flowView;

    UserUpdateListener(ActivitiesFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void onUserChanged(BasicUser user) {
        List<ActivityItem> items = flowView.adapter.getItems();
        BasicUser itemUser;
        for (ActivityItem item : items) {
            itemUser = item.getUser();
            // Items without a user are skipped; the incoming user needs a non-null uuid, or this
            // comparison throws.
            if (itemUser != null && user.getUuid().equalsIgnoreCase(itemUser.getUuid())) {
                item.setUser(user);
            }
        }
        flowView.adapter.notifyDataSetChanged();
    }
}
