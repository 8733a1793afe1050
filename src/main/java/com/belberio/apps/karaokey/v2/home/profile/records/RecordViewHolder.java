/*
 * Draws one record row: title, subtitle, cover art, a solo/duo/group icon, an optional group-count
 * badge, a play or pause overlay and an upload state. Holders are recycled, so `bind` resets every
 * view for the new cover. The upload state runs last and can override the badge and clickability.
 * Clicks on the art toggle playback and clicks on the row open the cover, both through the
 * `RecordCoverListener` supplied by the adapter.
 */
package com.belberio.apps.karaokey.v2.home.profile.records;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.ForegroundImageView;
import com.belberio.apps.karaokey.views.ForegroundRoundedImageView;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

class RecordViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView titleText;
    private TextView subtitleText;
    private RecordCoverListener listener;
    private ForegroundRoundedImageView image;
    private ForegroundImageView proposalImage;
    private TextView badgeText;
    private Cover cover;
    private View uploadText;
    private ProgressBar loader;

    public RecordViewHolder(View itemView, RecordCoverListener listener) {
        super(itemView);
        this.listener = listener;

        image = (ForegroundRoundedImageView) itemView.findViewById(R.id.row_profile_image);
        titleText = (TextView) itemView.findViewById(R.id.row_record_title);
        subtitleText = (TextView) itemView.findViewById(R.id.row_record_subtitle);
        proposalImage = (ForegroundImageView) itemView.findViewById(R.id.img_proposal);
        badgeText = (TextView) itemView.findViewById(R.id.row_record_badge_number);
        uploadText = itemView.findViewById(R.id.row_profile_proposal_upload_text);
        loader = (ProgressBar) itemView.findViewById(R.id.row_profile_proposal_loader);

        // The loader tint is set once here, because it does not depend on the bound cover.
        int color = ContextCompat.getColor(itemView.getContext(),R.color.proposal_upload);

        loader.getIndeterminateDrawable()
                .setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // The art and the whole row share this listener, and `onClick` tells them apart by view
        // id.
        image.setOnClickListener(this);

        itemView.setOnClickListener(this);
    }

    /**
     * Only clickability changes; the listeners stay attached, so re-enabling needs no rewiring.
     */
    public void setSelectable(boolean selectable) {
        image.setClickable(selectable);
        itemView.setClickable(selectable);

    }

    public void bind(Cover cover, boolean playing) {
        Preconditions.checkNotNull(cover);
        // Stored for `onClick`, which reports whichever cover was bound most recently.
        this.cover = cover;

        titleText.setText(this.cover.getTitle());
        subtitleText.setText(CoverUtils.getSubtitle(itemView.getContext(),this.cover));
        loadCoverImage(cover);
        // `bindBadge` must run before `bindState`, because states 3 and 4 hide the badge with
        // `GONE`, overriding what `bindBadge` decided.
        bindProposalType(cover);
        bindBadge(cover);
        updatePlayIcon(playing);
        bindState(cover);
    }

    @SuppressLint("SetTextI18n")
    private void bindBadge(Cover cover) {
        Proposal proposal = getProposal(cover);
        Group group = proposal.getGroup();

        int nbGroup = proposal.getNbGroups();
        // The badge appears only for a proposal with raw group size 2, no group and a positive
        // group count. For example, `nbGroups` 3 shows "3", and 0 hides it.
        if (proposal.getGroupSize() == 2 && group == null && nbGroup > 0) {
            badgeText.setVisibility(View.VISIBLE);
            badgeText.setText(Integer.toString(nbGroup));
        } else {
            // `INVISIBLE` keeps the badge's layout space, unlike the `GONE` used for disabled
            // rows.
            badgeText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.row_profile_image) {
            listener.onCoverPlayToggled(cover);
        } else if (id == R.id.row_record) {
            listener.onCoverOpened(cover);
        }
    }

    private void loadCoverImage(Cover cover) {
        // Shows the default cover while loading, then scales the image to the view bounds,
        // cropping from the centre.
        Picasso.with(itemView.getContext()).load(cover.getCoverArtUrl())
                .placeholder(R.drawable.ic_default_cover).fit().centerCrop()
                .into(image);
    }

    @SuppressLint("NewApi")
    private void bindState(Cover cover) {
        Context context = itemView.getContext();
        int state = ProposalStates.getStatusCode(getProposal(cover));

        // states 3 and 4 show the upload text and loader and disable the row
        if (state == 3 || state == 4
                 ) {
            uploadText.setVisibility(View.VISIBLE);
            loader.setVisibility(View.VISIBLE);
            proposalImage.setForegroundResource(R.color.proposal_disable);

            titleText.setTextColor(ContextCompat.getColor(context, R.color.proposal_main_text_disable));
            subtitleText.setTextColor(ContextCompat.getColor(context,R.color.proposal_sub_text_disable));
            badgeText.setVisibility(View.GONE);
            setSelectable(false);
        } else {
            uploadText.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);
            // Clears a disabled foreground left from an earlier bind of this recycled holder.
            proposalImage.setForeground(null);
            titleText.setTextColor(ContextCompat.getColor(context, android.R.color.black));
            subtitleText.setTextColor(ContextCompat.getColor(context, R.color.invitation_subtext));
            // The badge is not touched here, so the visibility set by `bindBadge` stays.
            setSelectable(true);
        }
    }

    private void updatePlayIcon(boolean playing) {
        if (playing) {
            image.setForegroundResource(R.drawable.ic_cover_pause_small_rounded_foreground);
        } else {
            image.setForegroundResource(R.drawable.ic_cover_play_small_rounded_foreground);
        }
    }

    private void bindProposalType(Cover cover) {
        Proposal proposal = getProposal(cover);
        bindProposalIcon(proposal);

    }

    private void bindProposalIcon(Proposal proposal) {
        // Uses the coded size from `ProposalStates`, not the raw group size: 0 is solo, 1 is duo
        // and 2 is group; any other code leaves the icon and background as they were.
        int groupSize = ProposalStates.getGroupSizeCode(proposal);
        if (groupSize == 0) {
            proposalImage.setImageResource(R.drawable.ic_btn_solo);
            proposalImage.setBackgroundResource(R.drawable.proposal_solo_bg);
        } else if (groupSize == 1) {
            proposalImage.setImageResource(R.drawable.ic_btn_duo);
            proposalImage.setBackgroundResource(R.drawable.proposal_duo_bg);
        } else if (groupSize == 2) {
            proposalImage.setImageResource(R.drawable.ic_btn_group);
            proposalImage.setBackgroundResource(R.drawable.proposal_group_bg);
        }
    }

    /**
     * Both cover types carry a proposal; any other cover type throws, so only these two may reach
     * the adapter.
     */
    private Proposal getProposal(Cover cover) {
        final Proposal proposal;
        if (cover instanceof ProposalCover) {
            proposal = ((ProposalCover) cover).getProposal();
        } else if (cover instanceof GroupCover) {
            proposal = ((GroupCover) cover).getProposal();
        } else {
            throw new IllegalArgumentException("Unsupported cover. Found: " + cover);
        }

        return proposal;
    }


}
