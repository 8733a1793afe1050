/*
 * Forwards a changed proposal to the activity only when the activity already holds a proposal with
 * the same UUID. Changes to other proposals are dropped, and so are any that arrive before the
 * activity has a proposal.
 */
package com.belberio.apps.karaokey.activities;

import com.belberio.apps.karaokey.managers.proposal.ProposalListener;
import com.belberio.apps.karaokey.models.proposal.Proposal;

class DuoProposalUpdateListener implements ProposalListener {
    final DuoProposalActivity owner;

    DuoProposalUpdateListener(DuoProposalActivity owner) {

        this.owner = owner;
    }

    @Override
    public void onProposalChanged(Proposal proposal) {
        if (owner.proposal != null && proposal.getUuid().equals(owner.proposal.getUuid())) {
            owner.showProposal(proposal);
        }
    }
}
