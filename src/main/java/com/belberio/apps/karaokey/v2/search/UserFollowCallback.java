/*
 * Follow callback for the user search panel that writes each follow or unfollow result back into
 * the panel's list adapter, keyed by the user's UUID.
 */
package com.belberio.apps.karaokey.v2.search;

import android.content.Context;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class UserFollowCallback extends FollowCallback {

    final SearchUserPanel panel;

    UserFollowCallback(SearchUserPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public void onSuccess(String userUuid, int httpStatus) {
        // The followed state passed on is true only when httpStatus equals 1. Any other value
        // marks the user as not followed.
        panel.userListAdapter.updateFollowState(userUuid, httpStatus == 1);
    }

    @Override
    public void onFailure(String userUuid, RetrofitError error) {
        // On failure the row is reset to not followed and a generic error toast is shown.
        panel.userListAdapter.setFollowed(userUuid, false);
        Context context = panel.getContext();
        MessageUtils.showShortToast(context,
                                    context.getString(R.string.error_oops_something_went_wrong)
        );
    }
}
