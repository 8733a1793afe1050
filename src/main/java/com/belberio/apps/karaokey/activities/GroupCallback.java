/*
 * Second stage of loading a group page, started by GroupProposalCallback. It binds the fetched
 * group to the GroupActivity reached through owner.owner, or passes the error to that same
 * activity.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;

import retrofit.RetrofitError;

class GroupCallback extends RequestCallback<Group> {
    final GroupProposalCallback owner;

    GroupCallback(GroupProposalCallback owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Group group) {
        owner.owner.bindGroup(group);
    }

    @Override
    public void onError(RetrofitError error) {
        owner.owner.handleRetrofitError(error);
    }
}
