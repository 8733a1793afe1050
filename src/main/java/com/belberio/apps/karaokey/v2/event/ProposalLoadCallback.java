/*
 * Handles the proposal fetch for events without a group id: a loaded proposal becomes a
 * ProposalCover shown on the listener, and an error shows an error message. Both are skipped when
 * the loader was cancelled or its weakly held listener has been collected.
 */
package com.belberio.apps.karaokey.v2.event;

import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;

import retrofit.RetrofitError;

class ProposalLoadCallback extends RequestCallback<Proposal> {
    final EventCoverLoader presenter;

    ProposalLoadCallback(EventCoverLoader presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Proposal proposal) {
        // The listener is taken once so the null test and showCover act on the same object.
        CoverListener view = this.presenter.viewRef.get();

        if (!this.presenter.cancelled && view != null) {
            Cover cover = ProposalCover.create(proposal);
            view.showCover(cover);
        }
    }

    @Override
    public void onError(RetrofitError error) {
        CoverListener view = this.presenter.viewRef.get();

        if (!this.presenter.cancelled && view != null) {
            view.showError();
        }
    }
}
