/*
 * Drives a RecyclerView that lists a proposal and the groups formed on it. Position 0 is the
 * proposal header, built from the proposal given at construction, and each later position maps to
 * groups at index position minus 1. playingUuid records which item is playing: group rows compare
 * it with their own uuid to pick a play or pause icon, and the header compares it with the
 * proposal uuid to pick its cover overlay. setPlayingUuid, addGroups and clicks on the play/pause
 * view each trigger a full refresh.
 */
package com.belberio.apps.karaokey.adapters;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class GroupsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Grows through addGroups and empties through clearGroups; it is never replaced, so the
     * adapter always reads its own list.
     */
    private List<Group> groups;
    private Proposal proposal;

    private com.belberio.apps.karaokey.v2.proposal.ProposalActionListener proposalListener;
    private com.belberio.apps.karaokey.callbacks.GroupListener playbackListener;

    /**
     * May be null; equalsIgnoreCase(null) returns false, so every row then shows play.
     */
    private String playingUuid;

    public GroupsAdapter(Proposal proposal, com.belberio.apps.karaokey.callbacks.GroupListener groupListener,
                         com.belberio.apps.karaokey.v2.proposal.ProposalActionListener proposalListener) {
        this.groups = new ArrayList<>();
        this.proposal = proposal;
        this.playbackListener = groupListener;
        this.proposalListener = proposalListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // viewType 1 covers every position after 0; any other value builds the header.
        if (viewType == 1) {
            View itemView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.row_duo_proposal, parent, false);
            holder = new com.belberio.apps.karaokey.viewholders.GroupProposalViewHolder(itemView);
            com.belberio.apps.karaokey.viewholders.GroupProposalViewHolder playbackHolder = (com.belberio.apps.karaokey.viewholders.GroupProposalViewHolder) holder;
            // The group listener is attached once per holder, at creation.
            playbackHolder.setListener(playbackListener);
        } else  {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.duo_proposal_header, parent, false);

            // The header holder receives the proposal at construction, the same proposal this
            // adapter binds at position 0.
            holder = new com.belberio.apps.karaokey.viewholders.ProposalViewHolder(itemView, proposal, proposalListener);
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Group rows sit after the single header: with two groups getItemCount is 3, and position
        // 2 reads groups.get(1). The group's duo guest supplies the name and picture, so
        // getDuoGuest must not return null here.
        if (holder instanceof com.belberio.apps.karaokey.viewholders.GroupProposalViewHolder) {

            // Get the group
            Group group = groups.get(position - 1);

            // Get the guest
            BasicUser guest = group.getDuoGuest();

            // Bind the group to the holder
            com.belberio.apps.karaokey.viewholders.GroupProposalViewHolder gHolder = (com.belberio.apps.karaokey.viewholders.GroupProposalViewHolder) holder;
            gHolder.setGroup(group);
            // The relative time is formatted from the group's creation date using the button's
            // context.
            gHolder.timerText.setText(RelativeTime.formatRelative(group.getCreatedDate(), gHolder.playPauseButton.getContext(), false));
            gHolder.username.setText(guest.getUsername());

            Picasso.with(gHolder.picture.getContext())
                    .load(guest.getProfilePicture())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .into(gHolder.picture);

            // Update the play/pause button
            if (group.getUuid().equalsIgnoreCase(playingUuid)) {
                // The uuid match ignores case, so uuids that differ only in letter case count as
                // the same item.
                gHolder.playPauseButton.setImageResource(R.drawable.ic_pause_24dp);
            } else {
                gHolder.playPauseButton.setImageResource(R.drawable.ic_play_24dp);
            }


        } else {
            // The header reads the karaoke and the owner from the proposal given at construction;
            // neither may be null, since their getters are called directly.
            Karaoke karaoke = this.proposal.getKaraoke();
            BasicUser host = this.proposal.getOwner();

            com.belberio.apps.karaokey.viewholders.ProposalViewHolder pHolder = (com.belberio.apps.karaokey.viewholders.ProposalViewHolder) holder;
            pHolder.artistName.setText(karaoke.getArtist());
            pHolder.title.setText(karaoke.getTitle());
            pHolder.username.setText(host.getUsername());

            Picasso.with(pHolder.karaokePicture.getContext())
                    .load(karaoke.getCover())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_cover)
                    .into(pHolder.karaokePicture);

            Picasso.with(pHolder.karaokePicture.getContext())
                    .load(host.getProfilePicture())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .into(pHolder.userPicture);

            // Display/hide the forground regarding the playing state
            updateCoverForeground(pHolder);

            pHolder.timerText.setText(RelativeTime.formatRelative(this.proposal.getCreatedDate(), pHolder.timerText.getContext(), false));

            String description = this.proposal.getDescription();
            // TextUtils.isEmpty treats null and an empty string alike, so either one hides the
            // description and removes its space.
            if (TextUtils.isEmpty(description)) {
                pHolder.description.setVisibility(View.GONE);
            } else {
                pHolder.description.setVisibility(View.VISIBLE);
                pHolder.description.setText(description);
            }

        }
    }

    @Override
    public int getItemCount() {
        // One header row plus the groups, so the header shows even when there are no groups.
        return groups.size() + 1;
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the play/pause view reacts, and it redraws every row instead of just the clicked
        // one.
        if (id == R.id.row_duo_proposal_play_pause) {
            notifyDataSetChanged();
        }
    }

    public void addGroups(List<Group> groups) {
        // Appends after the existing groups; addAll copies the elements, so the list passed in is
        // not kept.
        this.groups.addAll(groups);
        notifyDataSetChanged();
    }

    public void clearGroups() {
        // Clears without a notify call, so the rows stay on screen until the next refresh, such as
        // the one addGroups makes.
        this.groups.clear();
    }

    public void setPlayingUuid(String uuid) {
        // A full refresh, since both the header overlay and every group icon depend on this value.
        this.playingUuid = uuid;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        if (position == 0) {
            viewType = 0;
        } else {
            viewType = 1;
        }
        return viewType;
    }

    // Remove the play/pause overlay from a closed proposal's cover, otherwise show play or pause
    @SuppressLint("NewApi")
    private void updateCoverForeground(com.belberio.apps.karaokey.viewholders.ProposalViewHolder pHolder) {
        // The status match ignores case, so "CLOSED" also clears the overlay.
        if (proposal.getStatus().equalsIgnoreCase("closed")) {
            pHolder.karaokePicture.setForeground(null);
        } else {
            int foregroundResource;
            // When playingUuid is null the comparison gives false, so with nothing playing the
            // play overlay is used.
            if (proposal.getUuid().equalsIgnoreCase(playingUuid)) {
                foregroundResource = (R.drawable.ic_cover_pause_small_rounded_foreground);
            } else {
                foregroundResource = (R.drawable.ic_cover_play_small_rounded_foreground);
            }
            pHolder.karaokePicture.setForegroundResource(foregroundResource);
        }
    }
}
