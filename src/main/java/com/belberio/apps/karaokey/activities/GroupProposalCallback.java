/*
 * First stage of loading a group page. It stores the fetched proposal on the activity. If the
 * activity has a group ID, it fetches that group by proposal ID and group ID through
 * GroupCallback; otherwise it binds the group embedded in the proposal.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;

import retrofit.RetrofitError;

class GroupProposalCallback extends RequestCallback<Proposal> {
    final GroupActivity owner;

    GroupProposalCallback(GroupActivity owner) {

        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess(Proposal proposal) {
        // A null proposal throws here instead of being stored on the activity.
        if (proposal == null) {
            throw new IllegalArgumentException("Fetched proposal is null in ProfileActivity");
        }
        // The proposal is stored before any group binding, because other callbacks such as
        // GroupUserStatusCallback read owner.proposal.
        owner.proposal = proposal;
        if (owner.groupId != null) {
            owner.groupManager.getGroup(owner.proposalId, owner.groupId,
                    new GroupCallback(this));
        } else {
            owner.bindGroup(owner.proposal.getGroup());
        }
    }

    @Override
    public void onError(RetrofitError error) {
        owner.handleRetrofitError(error);
    }
}
