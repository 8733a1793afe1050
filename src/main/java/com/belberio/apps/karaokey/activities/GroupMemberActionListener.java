/*
 * Handles follow results for GroupMemberActivity's member list. A success updates that member's
 * follow state in the adapter, with a follow value of 1 meaning followed and any other value not
 * followed. A failure marks the member as not followed and shows a short generic error toast.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class GroupMemberActionListener extends FollowCallback {
    final GroupMemberActivity owner;

    GroupMemberActionListener(GroupMemberActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String userId, int follow) {
        this.owner.memberAdapter.updateFollowState(userId, follow == 1);
    }

    @Override
    public void onFailure(String userUuid, RetrofitError error) {
        this.owner.memberAdapter.setFollowed(userUuid, false);
        MessageUtils.showShortToast(this.owner, this.owner.getString(R.string.error_oops_something_went_wrong));
    }
}
