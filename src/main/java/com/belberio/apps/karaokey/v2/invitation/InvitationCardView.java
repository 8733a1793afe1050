/*
 * Shows one invitation as a card: the proposal it refers to, looked up by uuid on each bind, with
 * song title, artist, cover, description, the inviter and two relative times. Clicks on the card,
 * cover, join button and inviter area are routed through onClick to the ProposalActionListener,
 * which receives the proposal and inviter kept from the last bind. The join button's colour, label
 * and icon come from the proposal's group-size code and status, and the cover overlay shows pause
 * for the selected proposal and play otherwise.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.ForegroundUtils;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.v2.cover.JoinButtonText;
import com.belberio.apps.karaokey.v2.proposal.ProposalActionListener;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.ForegroundRoundedImageView;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class InvitationCardView extends CardView implements View.OnClickListener {

    /**
     * Set in initView and used by updateJoinButton for drawable lookups.
     */
    private Context context;
    private ProposalActionListener listener;


    private InvitationItem item;
    /**
     * proposal and inviter hold the last bound values so the click handlers can pass them on.
     */
    private Proposal proposal;
    private BasicUser inviter;

    private TextView karaokeTitleView;
    private TextView karaokeArtistView;
    private TextView inviterNameView;
    private TextView inviteTimerView;
    private TextView creationTimerView;
    private TextView descriptionView;

    private RoundedImageView inviterImageView;
    private ForegroundRoundedImageView coverImageView;
    private TextView joinButton;

    private HeadsetMonitor headsetMonitor;
    private ProposalManager proposalManager;

    public InvitationCardView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Precondition: item is non-null and the proposal manager returns a proposal for its uuid,
     * since the proposal's fields are read without a null check.
     */
    public void bind(InvitationItem item, String selectedUuid) {
        Preconditions.checkNotNull(item);

        this.item = item;
        proposal = proposalManager.getProposal(item.getUuid());

        // The card shows two times: when the proposal was created and when this invitation was
        // made, from the item's date.
        String timeCreation = RelativeTime.formatRelative(proposal.getCreatedDate(), getContext(), false);
        creationTimerView.setText(timeCreation);

        String inviteCreation = RelativeTime.formatRelative(item.getDate(), getContext(), false);
        inviteTimerView.setText(inviteCreation);

        Karaoke karaoke = proposal.getKaraoke();
        karaokeTitleView.setText(karaoke.getTitle());
        karaokeArtistView.setText(karaoke.getArtist());

        String description = proposal.getDescription();
        // TextUtils.isEmpty covers both null and empty text, so the description row collapses
        // instead of leaving blank space.
        if (TextUtils.isEmpty(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }

        Picasso.with(getContext())
                .load(karaoke.getCover())
                .placeholder(R.drawable.ic_default_cover)
                .fit()
                .centerCrop()
                .into(coverImageView);

        updateJoinButton(proposal);
        // equals(null) is false, so with no selection every card shows the play overlay; only the
        // card whose uuid matches shows pause.
        updatePlayState(item.getUuid().equals(selectedUuid));

        inviter = proposal.getInviter();
        if (inviter != null) {
            inviterNameView.setText(inviter.getUsername());
            Picasso.with(getContext())
                    .load(inviter.getProfilePicture())
                    .fit()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default_user)
                    .into(inviterImageView);
        } else {
            // Clearing the name and cancelling any pending picture load stops a recycled card from
            // showing a previous inviter's picture when that load completes.
            inviterNameView.setText(null);
            Picasso.with(getContext()).cancelRequest(inviterImageView);
            inviterImageView.setImageResource(R.drawable.ic_default_user);
        }

    }

    public void setOnProposalClickedListener(ProposalActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The card itself is matched by identity first and its children by id; any other view
        // throws, since only these four are given this listener.
        if (v == this) {
            onCardClicked();
        } else if (id == R.id.view_proposal_invitation_card_btn_join) {
            onJoinClicked();
        } else if (id == R.id.view_proposal_invitation_card_karaoke_image) {
            onCoverClicked();
        } else if (id == R.id.view_proposal_invitation_card_user_layout) {
            onInviterClicked();
        } else {
            throw new IllegalArgumentException("View clicked not supported. Found: " + v);
        }
    }

    private void onJoinClicked() {
        // Without a plugged headset, code 2, which falls in updateJoinButton's last branch, shows
        // the no-headsets dialog instead of starting; if the context is not an AppCompatActivity
        // nothing happens.
        if (!headsetMonitor.isPlugged() && ProposalStates.getGroupSizeCode(proposal) == 2) {

            Context c = getContext();
            if (c instanceof android.support.v7.app.AppCompatActivity) {
                android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) c;
                NoHeadsetsDialogFragment dialog = NoHeadsetsDialogFragment.newInstance(1);
                dialog.show(activity.getSupportFragmentManager(), "");
            }
        } else {
            onProposalSelected();
        }
    }

    private void initView(Context context){
        // Both managers are taken here, before any bind, which reads the proposal manager.
        AppComponent component = MyApp.from(context).getAppComponent();
        headsetMonitor = component.headsetMonitor();
        proposalManager = component.proposalManager();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as root attaches the layout's views to the card and returns the card
        // itself, so findViewById on either finds the same children.
        final View view = inflater.inflate(R.layout.view_proposal_invitation_card, this);

        bindViews(view);

        this.context = context;

        Drawable ic_time_small = android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_timer);
        ic_time_small.setColorFilter(creationTimerView.getCurrentTextColor(),
                PorterDuff.Mode.SRC_ATOP);
        // setCompoundDrawables uses the drawable's current bounds, so they are set to its
        // intrinsic size first or the icon would not show.
        ic_time_small.setBounds(0, 0, ic_time_small.getIntrinsicWidth(), ic_time_small.getIntrinsicHeight());
        creationTimerView.setCompoundDrawables(ic_time_small, null, null, null);
        // Both timer views share one drawable instance, so the tint and bounds set above apply to
        // both.
        inviteTimerView.setCompoundDrawables(ic_time_small, null, null, null);

        setForeground(ForegroundUtils.createForeground(context));

        setOnClickListener(this);

        setUseCompatPadding(true);

    }

    private void bindViews(View view) {
        inviterImageView = (RoundedImageView) view.findViewById(R.id.view_proposal_invitation_card_inviter_image);
        inviterNameView = (TextView) view.findViewById(R.id.view_proposal_invitation_card_inviter_name);
        descriptionView = (TextView) findViewById(R.id.view_proposal_invitation_card_description);

        karaokeArtistView = (TextView) view.findViewById(R.id.view_proposal_invitation_card_karaoke_artist);
        karaokeTitleView = (TextView) view.findViewById(R.id.view_proposal_invitation_card_karaoke_title);
        coverImageView = (ForegroundRoundedImageView) view.findViewById(R.id.view_proposal_invitation_card_karaoke_image);
        coverImageView.setOnClickListener(this);

        inviteTimerView = (TextView) view.findViewById(R.id.view_proposal_invitation_card_invite_timer);
        creationTimerView = (TextView) view.findViewById(R.id.view_proposal_invitation_card_creation_timer);

        joinButton = (TextView) view.findViewById(R.id.view_proposal_invitation_card_btn_join);
        // Removes any text transformation, such as all-caps from a button style, so the span label
        // shows as built.
        joinButton.setTransformationMethod(null);
        joinButton.setOnClickListener(this);

        View userLayout = findViewById(R.id.view_proposal_invitation_card_user_layout);
        // Together with the cover and join listeners above, these are the views onClick dispatches
        // on.
        userLayout.setOnClickListener(this);

    }

    private void onCardClicked() {
        if (listener != null) {
            listener.openCoverPlayer(proposal, coverImageView);
        }
    }

    private void onProposalSelected() {
        if (listener != null) {
            listener.startProposal(proposal);
        }
    }

    private void onInviterClicked() {
        // The inviter is null when the bound proposal had none, so clicks on the user area then do
        // nothing.
        if (listener != null && inviter != null) {
            listener.openUserProfile(inviter, inviterImageView);
        }
    }

    private void onCoverClicked() {
        if (listener != null) {
            listener.playProposal(proposal);
        }
    }

    private void updateJoinButton(Proposal proposal) {

        int background;
        int text;
        int icon;

        // Example: code 1 with status open gives the blue duo button; any code with another status
        // gets the grey generic label with the solo icon.
        int type = ProposalStates.getGroupSizeCode(proposal);
        if (type == 0) {
            background = R.drawable.bg_btn_red;
            text  = R.string.view_proposal_card_btn_sing;
            icon = R.drawable.ic_btn_solo;
        } else if (type == 1) {
            background = R.drawable.bg_btn_blue;
            text  = R.string.view_proposal_card_btn_join_duo;
            icon = R.drawable.ic_btn_duo;
        } else {
            background = R.drawable.bg_btn_orange;
            text  = R.string.view_proposal_card_btn_join_group;
            icon = R.drawable.ic_btn_group;
        }

        // Comparing from the literal makes a null status count as not open.
        if (!"open".equals(proposal.getStatus())) {
            background = R.color.grey_light;
            text  = R.string.view_proposal_card_btn_join;
            icon = R.drawable.ic_btn_solo;
        }

        // In the grey case a colour resource is passed, which ContextCompat also returns as a
        // drawable.
        joinButton.setBackground(android.support.v4.content.ContextCompat.getDrawable(context, background));

        SpannableString label = JoinButtonText.buildLabel(getContext(), text, icon);
        joinButton.setText(label);
    }

    @SuppressLint("NewApi")
    private void updatePlayState(boolean playing) {
        if (playing) {
            coverImageView.setForegroundResource(R.drawable.ic_cover_pause_small_rounded_foreground);
        } else {
            coverImageView.setForegroundResource(R.drawable.ic_cover_play_small_rounded_foreground);
        }
    }

}
