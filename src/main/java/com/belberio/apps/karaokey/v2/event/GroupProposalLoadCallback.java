/*
 * Second step of a group cover load: once the proposal arrives it builds a GroupCover from the
 * group kept since the first step and that proposal, and shows it. Both the cover and an error
 * reach the view only if the loader, found through parent.parent, is not cancelled and its weakly
 * held listener still exists.
 */
package com.belberio.apps.karaokey.v2.event;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.GroupCover;

import retrofit.RetrofitError;

class GroupProposalLoadCallback extends RequestCallback<Proposal> {
    final GroupLoadCallback parent;
    final Group group;

    GroupProposalLoadCallback(GroupLoadCallback parent, Group group) {
        super();
        this.parent = parent;
        this.group = group;
    }

    @Override
    public void onSuccess(Proposal proposal) {
        // The weak reference is read once, so the null check and the later showCover call use the
        // same object even if it is collected in between.
        CoverListener view = this.parent.parent.viewRef.get();

        if (!this.parent.parent.cancelled && view != null) {
            Cover cover = GroupCover.create(this.group, proposal);
            view.showCover(cover);
        }
    }

    @Override
    public void onError(RetrofitError error) {
        CoverListener view = this.parent.parent.viewRef.get();

        if (!this.parent.parent.cancelled && view != null) {
            view.showError();
        }
    }
}
