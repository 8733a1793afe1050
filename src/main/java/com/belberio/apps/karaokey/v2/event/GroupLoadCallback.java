/*
 * First step of a group cover load: on success it fetches a proposal with the stored id and chains
 * GroupProposalLoadCallback with the loaded group; on error it shows an error unless the loader
 * was cancelled or its listener collected.
 */
package com.belberio.apps.karaokey.v2.event;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;

import retrofit.RetrofitError;

class GroupLoadCallback extends RequestCallback<Group> {
    final EventCoverLoader parent;
    /**
     * EventCoverLoader.loadGroup passes its proposal id here, and onSuccess uses this value as the
     * argument to fetchProposal.
     */
    final String groupId;

    GroupLoadCallback(EventCoverLoader parent, String groupId) {
        super();
        this.parent = parent;
        this.groupId = groupId;
    }

    @Override
    public void onSuccess(Group group) {
        if (!this.parent.cancelled) {
            //the proposal is necessary to get pics
            this.parent.proposalManager.fetchProposal(groupId, new GroupProposalLoadCallback(this, group));
        }
    }

    @Override
    public void onError(RetrofitError error) {
        CoverListener view = this.parent.viewRef.get();

        if (!this.parent.cancelled && view != null) {
            view.showError();
        }
    }
}
