/*
 * Actions a proposal card raises: play inline, open the owner's profile, open the cover player
 * with a source view, or start singing.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.view.View;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;

/**
 * Listener triggering actions from a proposal to the views.
 */

public interface ProposalActionListener {

    void playProposal(Proposal proposal);

    void openUserProfile(BasicUser user, View ownerImage);

    void openCoverPlayer(Proposal proposal, View coverImage);

    void startProposal(Proposal proposal);

}
