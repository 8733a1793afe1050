/*
 * Shows the header of a proposal: the owner's picture and name, then at most one of three panels
 * chosen from the bound data, namely a guest's picture and name, a group's entry count, or a
 * question-mark placeholder for a two-person proposal. bind stores the proposal, guest and group
 * it receives, and onClick reads those stored fields to open a user profile or the group member
 * screen. Clicks on the owner picture or the group number rely on bind having stored a proposal
 * first.
 */
package com.belberio.apps.karaokey.viewholders;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.GroupMemberActivity;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class GroupHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * The the owner picture 
     */
    private RoundedImageView ownerPicture;

    /**
     * The guest picture 
     */
    private RoundedImageView guestPicture;

    /**
     * The owner username 
     */
    private TextView ownerName;

    /**
     * The guest username 
     */
    private TextView guestName;

    /**
     * The group number text
     */
    private TextView groupNumberText;

    /**
     * The group number name text
     */
    private TextView groupNumberName;

    /**
     * The guest container
     */
    private View guestContainer;

    /**
     * The group number container
     */
    private View groupNumberContainer;

    /**
     * The guest
     */
    private BasicUser guest;

    /**
     * The group proposal
     */
    private Group group;

    /**
     * the proposal
     */
    private Proposal proposal;

    /**
     * the constructor
     *
     * @param itemView : the layout
     */
    public GroupHeaderViewHolder(View itemView) {
        super(itemView);

        this.ownerPicture = (RoundedImageView) itemView.findViewById(R.id.header_group_owner_picture);
        this.guestPicture = (RoundedImageView) itemView.findViewById(R.id.header_group_guest_picture);

        this.ownerName = (TextView) itemView.findViewById(R.id.header_group_owner_name);
        this.guestName = (TextView) itemView.findViewById(R.id.header_group_guest_name);

        this.groupNumberText = (TextView) itemView.findViewById(R.id.header_group_group_number_inner);
        this.groupNumberName = (TextView) itemView.findViewById(R.id.header_group_group_number_name);

        this.guestContainer = itemView.findViewById(R.id.header_group_guest_container);
        this.groupNumberContainer = itemView.findViewById(R.id.header_group_group_number_container);

        // All three clickable views route to onClick, which tells them apart by view id.
        this.ownerPicture.setOnClickListener(this);
        this.guestPicture.setOnClickListener(this);
        this.groupNumberText.setOnClickListener(this);
    }


    /**
     * Bind guest and _proposal to this view holder
     *
     * @param guest    : the BasicUser
     * @param proposal : proposal to bind
     */
    @SuppressLint("SetTextI18n")
    public void bind(Proposal proposal, Group group, BasicUser guest) {

        // With a null proposal nothing is bound and the views keep their earlier content.
        if (proposal != null) {
            this.proposal = proposal;

            Context context = this.ownerPicture.getContext();

            Picasso.with(context).load(proposal.getOwner().getProfilePicture()).fit().centerCrop().placeholder(R.drawable.ic_default_user).into(this.ownerPicture);
            this.ownerName.setText(proposal.getOwner().getUsername());

            // Both panels are hidden first, so if none of the three cases below applies, neither
            // is shown.
            this.groupNumberContainer.setVisibility(View.GONE);
            this.guestContainer.setVisibility(View.GONE);

            // The guest takes priority: when both a guest and a group are given, only the guest
            // panel appears. The guest and group fields are only overwritten when a non-null value
            // arrives, so a later bind without them leaves earlier values stored.
            if (guest != null) {
                this.guest = guest;
                this.groupNumberContainer.setVisibility(View.GONE);
                this.guestContainer.setVisibility(View.VISIBLE);
                Picasso.with(context).load(guest.getProfilePicture()).fit().centerCrop().placeholder(R.drawable.ic_default_user).into(this.guestPicture);
                this.guestName.setText(guest.getUsername());
            } else if (group != null) {
                this.group = group;
                this.groupNumberContainer.setVisibility(View.VISIBLE);
                this.guestContainer.setVisibility(View.GONE);

                this.groupNumberText.setText(String.valueOf(group.getNbEntries()));
                // getDimensionPixelSize returns pixels, so the size is applied with
                // COMPLEX_UNIT_PX rather than being scaled again as sp.
                this.groupNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_size_l));
                // The count is repeated in the label, e.g. 3 entries gives "3 " followed by the
                // others string.
                this.groupNumberName.setText(group.getNbEntries() + " " + context.getString(R.string.group_activity_others));
                tintText(ContextCompat.getColor(context, R.color.group_activity_group));

            } else if (proposal.getGroupSize() == 2) {
                this.groupNumberContainer.setVisibility(View.VISIBLE);
                this.guestContainer.setVisibility(View.GONE);

                this.groupNumberText.setText(R.string.group_interrogation_point);
                this.groupNumberName.setText(context.getString(R.string.group_activity_you));
                this.groupNumberText.setTextSize(TypedValue.COMPLEX_UNIT_PX, groupNumberText.getContext().getResources().getDimensionPixelSize(R.dimen.text_size_xl));
                tintText(ContextCompat.getColor(context, R.color.group_activity_guest));

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_group_owner_picture:
                // Uses the proposal stored by bind; it must have been set before this click.
                UserProfileActivity.start(this.ownerPicture.getContext(), proposal.getOwner().getUuid());
                break;
            case R.id.header_group_guest_picture:
                // The guest picture opens a profile only if a guest has been bound.
                if (this.guest != null) {
                    UserProfileActivity.start(this.guestPicture.getContext(), guest.getUuid());
                }
                break;
            case R.id.header_group_group_number_inner:
                // Opens the member list only when the proposal's group size is 0, passing the
                // stored group's id; the view's context is cast to Activity, so the holder must be
                // inflated with an Activity context.
                if (proposal.getGroupSize() == 0) {
                    GroupMemberActivity.startForGroup((Activity) groupNumberText.getContext(), this.proposal.getUuid(), group.getUuid());
                }
                break;
        }
    }

    /**
     * Gives the number and its label the same colour, chosen per case in bind.
     */
    private void tintText(int color) {
        this.groupNumberText.setTextColor(color);
        this.groupNumberName.setTextColor(color);
    }

}
