/*
 * Receives the result of a follow or unfollow request sent from a user list and updates that
 * list's adapter, or shows a generic error toast when the request fails.
 */
package com.belberio.apps.karaokey.v2.follows;

import android.content.Context;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class FollowUserListCallback extends FollowCallback {

    final FollowUserListView view;

    FollowUserListCallback(FollowUserListView view) {
        this.view = view;
    }

    @Override
    public void onSuccess(String targetUserId, int currentUserFollowRule) {
        // A follow rule of 1 means the current user now follows the target; any other value, such
        // as 0, counts as not followed.
        boolean followed = currentUserFollowRule == 1;
        // On the signed-in user's own following list, any successful change removes the target's
        // row instead of updating its follow state.
        if (view.type == FollowUserListView.TYPE_FOLLOWING
                && view.userId != null
                && view.userId.equals(UserPrefs.getUserUuid(view.getContext()))) {
            view.userAdapter.removeUser(targetUserId);
        } else {
            view.userAdapter.updateFollowState(targetUserId, followed);

        }
    }

    @Override
    public void onFailure(String targetUserId, RetrofitError error) {
        // in case of error, just notify the user that standard error message
        view.userAdapter.setFollowed(targetUserId, false);

        Context context = view.getContext();
        MessageUtils.showShortToast(context, context.getString(R.string.error_oops_something_went_wrong));

    }
}
