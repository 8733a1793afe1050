/*
 * Receives a loaded page of guests for InviteProposalActivity. Both outcomes stop the guest list's
 * bottom-loading and refresh indicators; a success shows the guests first, and a failure hands the
 * error to the activity's shared Retrofit handler.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import java.util.List;

import retrofit.RetrofitError;

class InviteProposalListCallback extends RequestCallback<List<BasicUser>> {

    final InviteProposalActivity owner;

    InviteProposalListCallback(InviteProposalActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(List<BasicUser> users) {
        this.owner.showGuests(users);
        this.owner.guestList.setIsLoadingBottomList(false);
        this.owner.guestList.setRefreshing(false);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        this.owner.guestList.setIsLoadingBottomList(false);
        this.owner.guestList.setRefreshing(false);
        this.owner.handleRetrofitError(retrofitError);
    }
}
