/*
 * Renders one proposal as a clickable card: owner, relative creation time, description, comment
 * count, karaoke title and artist, a blurred and a plain cover, a play button and a join button.
 * bind must run before any click can act, since every handler passes the proposal that bind
 * stores. Clicks on the card and its parts go through onClick to the ProposalActionListener set by
 * setOnProposalClickedListener, and each handler ignores clicks while busy is true. busy is set by
 * updateState whenever the proposal's status code marks it as uploading or processing.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.util.ForegroundUtils;
import com.belberio.apps.karaokey.v2.cover.JoinButtonText;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.ForegroundImageView;
import com.belberio.apps.yousing.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

public class ProposalCardView extends CardView implements View.OnClickListener {
    /**
     * Comes from the app component; onJoinClicked asks it whether headsets are plugged.
     */
    private HeadsetMonitor headsetMonitor;

    private ProposalActionListener listener;
    /**
     * Kept from init for the resource lookups in updateState and updateJoinButton.
     */
    private Context context;

    /**
     * True while the proposal is uploading or processing; every click handler returns without
     * action while it is set.
     */
    private boolean busy;
    /**
     * Proposal from the last bind; null until the first bind.
     */
    private Proposal proposal;

    private View disabledOverlay;

    private TextView description;
    private TextView commentCount;
    private TextView karaokeTitle, karaokeArtist;
    private ImageView playButton;
    private ForegroundImageView karaokeImage;
    /**
     * Unblurred copy of the cover; it is also the view handed to openCoverPlayer.
     */
    private ImageView karaokeImage2;
    private ProgressBar loader;
    private TextView uploadText;
    private TextView timerText;
    private TextView joinButton;

    private View ownerLayout;
    private RoundedImageView ownerImage;
    private TextView ownerName;

    public ProposalCardView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Cards are reused by the RecyclerView, so each branch here sets visibility both ways instead
     * of relying on the previous proposal's state.
     */
    public void bind(Proposal proposal, boolean isHighlighted) {
        Preconditions.checkNotNull(proposal);
        this.proposal = proposal;

        // Bind time
        Context context = getContext();
        String createTime = RelativeTime.formatRelative(this.proposal.getCreatedDate(), context, false);
        timerText.setText(createTime);

        // Bind owner
        ownerName.setText(this.proposal.getOwner().getUsername());

        // Description
        String descriptionText = this.proposal.getDescription();
        // Empty or null descriptions collapse the text view so it takes no space.
        if (TextUtils.isEmpty(descriptionText)) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(descriptionText);
        }

        // Comments
        int numberComment = this.proposal.getNbComments();
        // The count both selects the plural form and fills it, so 1 and 5 get different wording.
        String commentsText = getResources().getQuantityString(R.plurals.number_of_comments, numberComment, numberComment);
        commentCount.setText(commentsText);

        // Bind karaoke
        Karaoke karaoke = this.proposal.getKaraoke();
        karaokeTitle.setText(karaoke.getTitle());
        karaokeArtist.setText(karaoke.getArtist());

        String coverUrl = karaoke.getCover();
        // The same cover URL loads twice: blurred with a large radius into the background image,
        // then plain into the second image, each showing the default cover until its load ends.
        Picasso.with(context)
                .load(coverUrl)
                .placeholder(R.drawable.ic_default_cover)
                .fit()
                .centerCrop()
                .transform(BlurTransformation.ofLargeRadius(coverUrl))
                .into(karaokeImage);

        Picasso.with(context)
                .load(coverUrl)
                .placeholder(R.drawable.ic_default_cover)
                .fit()
                .centerCrop()
                .into(karaokeImage2);

        // Bind user image
        Picasso.with(context)
                .load(this.proposal.getOwner().getProfilePicture())
                .fit()
                .centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .into(ownerImage);

        updateJoinButton(proposal);

        int proposalStatus = ProposalStates.getStatusCode(proposal);
        // Status code 3 means uploading and 4 processing; the highlight flag becomes updateState's
        // playing flag, which picks the pause icon.
        updateState(isHighlighted, proposalStatus == 3, proposalStatus == 4);
    }

    /**
     * Runs from the constructor: inflates the layout into this card, looks up the child views and
     * installs click handling. The context field is stored after the views are bound but before
     * bind can use it.
     */
    private void init(Context context) {
        AppComponent appComponent = MyApp.from(context).getAppComponent();
        headsetMonitor = appComponent.headsetMonitor();

        LayoutInflater inflater = LayoutInflater.from(context);
        View cardViewContent = inflater.inflate(R.layout.view_proposal_card, this);
        bindViews(cardViewContent);
        setClickListeners(cardViewContent);
        this.context = context;

        Drawable timerDrawable = ContextCompat.getDrawable(context, R.drawable.ic_timer);
        // Tints the timer icon with the timer text's color; setCompoundDrawables needs explicit
        // bounds, so they are set to the icon's intrinsic size.
        timerDrawable.setColorFilter(timerText.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
        timerDrawable.setBounds(0, 0, timerDrawable.getIntrinsicWidth(),
                timerDrawable.getIntrinsicHeight());
        timerText.setCompoundDrawables(timerDrawable, null, null, null);

        // The card itself is a click target too; a tap anywhere outside the child targets opens
        // the cover player.
        setForeground(ForegroundUtils.createForeground(context));
        setOnClickListener(this);

        // Compat padding reserves room for the card shadow the same way on every platform version.
        setUseCompatPadding(true);
        setCardBackgroundColor(Color.WHITE);
    }

    private void bindViews(View cardViewContent) {
        // Bind Owner
        ownerLayout = cardViewContent.findViewById(R.id.view_proposal_card_owner);
        ownerImage = (RoundedImageView) cardViewContent.findViewById(R.id.view_proposal_card_owner_image);
        ownerName = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_owner_name);
        description = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_description);
        commentCount = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_comment);

        // Karaoke info
        karaokeArtist = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_karaoke_artist);
        karaokeTitle = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_karaoke_title);
        karaokeImage = (ForegroundImageView) cardViewContent.findViewById(R.id.view_proposal_card_karaoke_image);
        karaokeImage2 = (ForegroundImageView)cardViewContent.findViewById(R.id.view_proposal_card_karaoke_image_2);
        playButton = (ImageView) cardViewContent.findViewById(R.id.view_proposal_card_karaoke_image_play_button);
        timerText = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_timer);

        // Join button
        joinButton = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_btn_join);
        // Clears any transformation, such as all-caps from a button style, so the built label is
        // shown as built.
        joinButton.setTransformationMethod(null);

        // Loader layout
        loader = (ProgressBar) cardViewContent.findViewById(R.id.view_proposal_card_karaoke_loader);
        uploadText = (TextView) cardViewContent.findViewById(R.id.view_proposal_card_karaoke_upload_text);

        // Disabled karaoke layout
        disabledOverlay = cardViewContent.findViewById(R.id.view_proposal_card_karaoke_disable);
    }

    private void setClickListeners(View cardViewContent) {
       // The owner click target is looked up by the owner_layout id, a different view from the
       // ownerLayout field.
       cardViewContent.findViewById(R.id.view_proposal_card_owner_layout).setOnClickListener(this);

        karaokeImage.setOnClickListener(this);
        karaokeImage2.setOnClickListener(this);
        playButton.setOnClickListener(this);
        joinButton.setOnClickListener(this);
    }

    public void setOnProposalClickedListener(ProposalActionListener listener) {
        this.listener = listener;
    }

    /**
     * Matches the card by identity first, then the children by id. Any other view reaching this
     * listener throws, so registering a new click target needs a branch here. Both karaoke images
     * and the play button share one action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ((v == this || v == commentCount)) {
            onPlayClicked();
        } else if (id == R.id.view_proposal_card_btn_join) {
            onJoinClicked();
        } else if (id == R.id.view_proposal_card_owner_layout) {
            onOwnerClicked();
        } else if (id == R.id.view_proposal_card_karaoke_image
                || id == R.id.view_proposal_card_karaoke_image_2) {
            onKaraokeClicked();
        } else if (id == R.id.view_proposal_card_karaoke_image_play_button) {
            onKaraokeClicked();
        } else {
            throw new IllegalArgumentException("View clicked not supported. Found: " + v);
        }
    }

    /**
     * Passes the plain cover image as the source view for the cover player.
     */
    private void onPlayClicked() {
        if (listener != null && !busy) {
            listener.openCoverPlayer(proposal, karaokeImage2);
        }
    }

    private void onSingClicked() {
        if (listener != null && !busy) {
            listener.startProposal(proposal);
        }
    }

    /**
     * Relies on onSingClicked for the listener check. Example: group size code 1 without headsets
     * still starts the proposal; only code 2 is held back.
     */
    private void onJoinClicked() {
        if (busy) {
            return;
        }
        // Without plugged headsets, a proposal with group size code 2 asks for headsets first
        if (headsetMonitor.isPlugged() || ProposalStates.getGroupSizeCode(proposal) != 2) {
            onSingClicked();
        } else {
            Context context = getContext();
            // The dialog needs a support fragment manager, so in any other kind of context nothing
            // happens on this path.
            if (context instanceof AppCompatActivity) {
                AppCompatActivity activity = (AppCompatActivity) context;
                NoHeadsetsDialogFragment.newInstance(1)
                        .show(activity.getSupportFragmentManager(), "");
            }
        }
    }

    private void onOwnerClicked() {
        if(listener != null && !busy) {
            listener.openUserProfile(proposal.getOwner(), ownerImage);
        }
    }

    private void onKaraokeClicked() {
        if(listener != null && !busy) {
            listener.playProposal(proposal);
        }
    }

    /**
     * Switch state between playable proposal state or in uploading / processing state
     * @param isPlaying true shows the pause icon, false the play icon
     * @param isUploading Is uploading the proposal
     * @param isProcessing Is server processing the proposal
     */
    @SuppressLint("NewApi")
    private void updateState(boolean isPlaying, boolean isUploading, boolean isProcessing) {
        // If both flags are true, the uploading text wins. This branch leaves the owner and join
        // views as they were.
        if (isUploading || isProcessing) {
            // Disable the card's click actions
            busy = true;
            // Hide play button
            playButton.setVisibility(View.GONE);

            // Show progress bar with related text and the disabled overlay
            uploadText.setVisibility(View.VISIBLE);
            if (isUploading) {
                uploadText.setText(R.string.proposal_uploading);
            } else {
                uploadText.setText(R.string.proposal_processing);
            }
            loader.setVisibility(View.VISIBLE);
            // Re-tinted on every busy bind; SRC_IN keeps the spinner's shape and replaces its
            // color with red.
            loader.getIndeterminateDrawable()
                    .setColorFilter(ContextCompat.getColor(context, R.color.red),
                            PorterDuff.Mode.SRC_IN);

            disabledOverlay.setVisibility(View.VISIBLE);
        } else {
            // Show user profile and play button
            busy = false;
            // These views are set visible again explicitly, since this card may have been bound in
            // the busy state before.
            ownerLayout.setVisibility(VISIBLE);
            ownerImage.setVisibility(VISIBLE);
            joinButton.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);

            // Proposal is in play/pause state
            // Set play/pause drawable according to the play state
            if (isPlaying) {
                playButton.setImageResource(R.drawable.ic_cover_pause_medium_rounded_foreground);
            } else {
                playButton.setImageResource(R.drawable.ic_cover_play_medium_rounded_foreground);
            }
            // Hide text, progress and the disabled overlay
            uploadText.setVisibility(View.GONE);
            loader.setVisibility(View.GONE);

            disabledOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the background, label and icon from the group size code: 0 red solo, 1 blue duo,
     * anything else orange group. Any status other than 5 then overrides all three with the grey
     * join look. Example: group size 1 with status 5 gets the blue duo button; the same proposal
     * with status 3 turns grey. The variable color holds an icon drawable id for
     * JoinButtonText.buildLabel.
     */
    private void updateJoinButton(Proposal proposal) {
        int drawable, color, text;

        int groupSize = ProposalStates.getGroupSizeCode(proposal);
        if (groupSize == 0) {
            drawable = R.drawable.bg_btn_red;
            text = R.string.view_proposal_card_btn_sing;
            color = R.drawable.ic_btn_solo;
        } else if (groupSize == 1) {
            drawable = R.drawable.bg_btn_blue;
            text = R.string.view_proposal_card_btn_join_duo;
            color = R.drawable.ic_btn_duo;
        } else {
            drawable = R.drawable.bg_btn_orange;
            text = R.string.view_proposal_card_btn_join_group;
            color = R.drawable.ic_btn_group;
        }

        // Any status other than 5 shows the grey join button
        if (ProposalStates.getStatusCode(proposal) != 5) {
            // A color resource works here because getDrawable turns it into a plain color
            // drawable.
            drawable = R.color.grey_light;
            text = R.string.view_proposal_card_btn_join;
            color = R.drawable.ic_btn_solo;
        }

        joinButton.setBackground(ContextCompat.getDrawable(context, drawable));
        SpannableString finalText = JoinButtonText.buildLabel(getContext(), text, color);
        joinButton.setText(finalText);
    }

}
