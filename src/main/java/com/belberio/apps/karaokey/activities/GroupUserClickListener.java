/*
 * Opens the user profile screen for the BasicUser whose picture was tapped in GroupActivity,
 * passing only the user's uuid; the clicked view is not used.
 */
package com.belberio.apps.karaokey.activities;

import android.view.View;

import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.viewholders.UserPictureClickListener;

class GroupUserClickListener implements UserPictureClickListener {
    final GroupActivity owner;

    GroupUserClickListener(GroupActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUserPictureClick(BasicUser user, View view) {
        UserProfileActivity.start(owner, user.getUuid());
    }
}
