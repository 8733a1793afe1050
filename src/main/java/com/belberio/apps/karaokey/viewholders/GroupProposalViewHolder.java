package com.belberio.apps.karaokey.viewholders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.callbacks.GroupListener;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.yousing.R;

/**
 * Row for a group proposal. The group and listener are set after construction, and onClick uses
 * both without checks, so set them before any click.
 */
public class GroupProposalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The listener
     */
    private GroupListener listener;

    /**
     * The play pause button
     */
    public ImageView playPauseButton;

    /**
     * The user picture
     */
    public ImageView picture;

    /**
     * The username
     */
    public TextView username;

    /**
     * The timer text
     */
    public TextView timerText;

    /**
     * The group
     */
    private Group group;

    /**
     * The constructor
     *
     * @param itemView : the layout
     */
    public GroupProposalViewHolder(View itemView) {
        super(itemView);

        this.playPauseButton = (ImageView) itemView.findViewById(R.id.row_duo_proposal_play_pause);
        this.picture = (ImageView) itemView.findViewById(R.id.row_duo_proposal_picture);
        this.username = (TextView) itemView.findViewById(R.id.row_duo_proposal_username);
        this.timerText = (TextView) itemView.findViewById(R.id.row_duo_proposal_timer_text);

        this.playPauseButton.setOnClickListener(this);

        // The row-tap case in onClick matches only if the item view's own id is row_duo_proposal.
        itemView.setOnClickListener(this);
    }

    /**
     * set the group
     *
     * @param group : the Group to set
     */
    public void setGroup(Group group) {
        // Call on every bind so a recycled row reports its current group.
        this.group = group;
    }

    /**
     * set the listener
     *
     * @param listener in order to call selected actions
     */
    public void setListener(GroupListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.row_duo_proposal:
                // Tapping the row opens the group view, passing null as the second argument.
                // Play/pause instead selects the group.
                this.listener.onGroupViewSelected(this.group, null);
                break;
            case R.id.row_duo_proposal_play_pause:
                this.listener.onGroupSelected(this.group);
                break;
        }
    }
}
