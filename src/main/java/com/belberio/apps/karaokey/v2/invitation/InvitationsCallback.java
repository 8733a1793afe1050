/*
 * Writes invitation request results into the activity's list, ending its bottom loading indicator
 * in both outcomes.
 */
package com.belberio.apps.karaokey.v2.invitation;

import java.util.ArrayList;
import java.util.List;

import com.belberio.apps.karaokey.managers.RequestCallback;
import retrofit.RetrofitError;

/**
 * Callback for getting info of the {@link InvitationsActivity}
 */
class InvitationsCallback extends RequestCallback<List<InvitationItem>> {

    final InvitationsActivity activity;

    InvitationsCallback(InvitationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<InvitationItem> invitations) {
        activity.invitationList.setIsLoadingBottomList(false);
        // The result replaces the whole list rather than being appended.
        activity.invitationList.setInvitations(invitations);
    }

    @Override
    public void onError(RetrofitError retrofitError) {
        activity.invitationList.setIsLoadingBottomList(false);
        // On error the list is emptied and the error is handed to the activity.
        activity.invitationList.setInvitations(new ArrayList<InvitationItem>());
        activity.handleRetrofitError(retrofitError);
    }
}
