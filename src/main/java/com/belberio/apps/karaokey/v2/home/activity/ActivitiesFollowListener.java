/*
 * Follow callback for the activity feed: after the base handling of a follow or unfollow, whether
 * it succeeded or failed, it rebinds the whole adapter so every card is redrawn.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;

import retrofit.RetrofitError;

/**
 * User callback to handle follow/unfollow in this view
 */
class ActivitiesFollowListener extends FollowCallback {

    final ActivitiesFlowView flowView;

    ActivitiesFollowListener(ActivitiesFlowView flowView) {
        this.flowView = flowView;
    }

    @Override
    public void onSuccess(String userUuid, int result) {
        super.onSuccess(userUuid, result);
        flowView.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(String userUuid, RetrofitError error) {
        super.onFailure(userUuid, error);
        flowView.adapter.notifyDataSetChanged();
    }
}
