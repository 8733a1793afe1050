/*
 * Lets code react when a cached proposal is replaced or updated.
 */
package com.belberio.apps.karaokey.managers.proposal;

import com.belberio.apps.karaokey.models.proposal.Proposal;

public interface ProposalListener {

    void onProposalChanged(Proposal proposal);

}
