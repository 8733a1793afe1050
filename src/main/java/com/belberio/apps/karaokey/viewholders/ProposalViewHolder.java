/*
 * Holds the views of one proposal card and turns clicks on three of them into calls on the
 * supplied listener. The proposal is fixed at construction rather than on bind, so every click
 * acts on that same proposal for the life of the holder.
 */
package com.belberio.apps.karaokey.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.proposal.ProposalActionListener;
import com.belberio.apps.karaokey.views.ForegroundRoundedImageView;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class ProposalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The proposal callback
     */
    private ProposalActionListener listener;

    /**
     * The proposal artist name
     */
    public TextView artistName;

    /**
     * The proposal karaoke picture
     */
    public ForegroundRoundedImageView karaokePicture;

    /**
     * The proposal name
     */
    public TextView title;

    /**
     * The proposal user picture
     */
    public RoundedImageView userPicture;

    /**
     * The proposal timer
     */
    public TextView timerText;

    /**
     * The proposal username
     */
    public TextView username;

    /**
     * The proposal description
     */
    public TextView description;

    /**
     * The proposal
     */
    private Proposal proposal;

    /**
     * the view holder constructor
     *
     * @param itemView : the layout
     * @param proposal : the binded proposal
     * @param listener : call back
     */
    public ProposalViewHolder(View itemView, Proposal proposal, ProposalActionListener listener) {
        super(itemView);
        // No setter replaces this proposal, so a holder reused for another item would still report
        // the one given here.
        this.proposal = proposal;
        this.listener = listener;

        this.artistName = (TextView) itemView.findViewById(R.id.duo_proposal_artist);
        this.karaokePicture = (ForegroundRoundedImageView) itemView.findViewById(R.id.duo_proposal_karaoke_picture);
        this.title = (TextView) itemView.findViewById(R.id.duo_proposal_title);
        this.userPicture = (RoundedImageView) itemView.findViewById(R.id.duo_proposal_user_picture);
        this.timerText = (TextView) itemView.findViewById(R.id.duo_proposal_timer_text);
        this.username = (TextView) itemView.findViewById(R.id.duo_proposal_username);
        this.description = (TextView) itemView.findViewById(R.id.duo_proposal_description);

        //set listener for some fields
        this.karaokePicture.setOnClickListener(this);
        this.userPicture.setOnClickListener(this);
        // The header entry view is looked up only to attach the click handler; it is not kept in a
        // field.
        itemView.findViewById(R.id.duo_proposal_header_duo_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id: the user picture opens the owner's profile with the picture view
        // passed along, the header entry opens the cover player with a null second argument, and
        // the karaoke picture plays the proposal.
        switch (v.getId()) {
            case R.id.duo_proposal_user_picture:
                listener.openUserProfile(proposal.getOwner(), userPicture);
                break;
            case R.id.duo_proposal_header_duo_entry:
                listener.openCoverPlayer(proposal, null);
                break;
            case R.id.duo_proposal_karaoke_picture:
                listener.playProposal(proposal);
                break;
        }
    }
}
