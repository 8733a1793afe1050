/*
 * Holds one ProposalCardView and forwards adapter binds to it.
 */
package com.belberio.apps.karaokey.v2.proposal;

import com.belberio.apps.karaokey.models.proposal.Proposal;

public class ProposalViewHolder extends BaseProposalViewHolder {

    private ProposalCardView card;

    public ProposalViewHolder(ProposalCardView itemView) {
        super(itemView);
        card = itemView;
    }

    /**
     * Passes the highlight flag through; the card shows it as the pause icon.
     */
    public void bind(Proposal proposal, boolean isHighlighted) {
        if (card != null) {
            card.bind(proposal, isHighlighted);
        }
    }
}
