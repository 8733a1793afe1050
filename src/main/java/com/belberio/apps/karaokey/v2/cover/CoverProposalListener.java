/*
 * Refreshes the playback manager's current cover when the proposal behind it changes, by reading
 * and replacing the manager's package-visible fields directly.
 */
package com.belberio.apps.karaokey.v2.cover;

import com.belberio.apps.karaokey.managers.proposal.ProposalListener;
import com.belberio.apps.karaokey.models.proposal.Proposal;

class CoverProposalListener implements ProposalListener {

    final CoverPlaybackManager player;

    CoverProposalListener(CoverPlaybackManager player) {
        this.player = player;
    }

    @Override
    public void onProposalChanged(Proposal p) {
        if (player.currentCover != null) {
            String uuid = p.getUuid();
            if (player.currentCover instanceof ProposalCover) {
                // Only an update for the proposal backing the current cover counts; other
                // proposals are ignored, and covers of any other type are left unchanged.
                if (((ProposalCover) player.currentCover).getProposalUuid().equals(uuid)) {
                    player.currentCover = ProposalCover.create(p);
                    // Setting the same state again leaves the state as it is but re-notifies state
                    // listeners, so they read the rebuilt cover.
                    player.setState(player.state); // trigger a notification to watchers
                }
            } else if (player.currentCover instanceof GroupCover) {
                GroupCover groupCover = (GroupCover) player.currentCover;
                if (groupCover.getProposal().getUuid().equals(uuid)) {
                    // The group is kept from the old cover; only the proposal is replaced.
                    player.currentCover = GroupCover.create(groupCover.getGroup(), p);
                    player.setState(player.state); // trigger a notification to watchers
                }
            }
        }
    }

}
