/*
 * CardView that shows one ProposalActivityItem and turns clicks on it into navigation or
 * ActivityCardListener calls. The constructor runs setup once: Dagger injection, card styling,
 * layout inflation and view lookup. bind then fills the views and stores the item, companion,
 * follow state and main button action that onClick reads later, so bind must run before those
 * clicks mean anything. onClick calls the listener set through setOnUserActivityClickListener
 * directly for card, follow, play and main button clicks, so that listener must be set before the
 * card can be clicked.
 */
package com.belberio.apps.karaokey.v2.home.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.managers.comment.CommentManager;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.util.RelativeTime;
import com.belberio.apps.karaokey.util.ForegroundUtils;
import com.belberio.apps.karaokey.v2.cover.JoinButtonText;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import javax.inject.Inject;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

/**
 * Show a proposal basic information like the song, the user, and the current group state.
 */
public class UserActivityCard extends CardView implements View.OnClickListener {

    @SuppressWarnings("unused")
    @Inject
    protected CommentManager preferences;

    /**
     * Injected in setup and checked on main button clicks, to decide whether a group proposal
     * needs the headset dialog.
     */
    @SuppressWarnings("unused")
    @Inject
    HeadsetMonitor headsetMonitor;

    /**
     * Follow state of the item's user, as computed by the last bind; it is passed unchanged to
     * onFollowClicked.
     */
    @SuppressWarnings("unused")
    private boolean followed;

    /**
     * The item from the last bind, null before the first one; owner clicks read its user uuid.
     */
    @Nullable
    @SuppressWarnings("unused")
    private ProposalActivityItem proposalItem;

    /**
     * Set by updateActionButton: 0 for an open proposal whose group size code is not 0, otherwise
     * 1. It is forwarded to the listener on join and card clicks.
     */
    @SuppressWarnings("unused")
    private int mainButtonAction;

    @Nullable
    @SuppressWarnings("unused")
    private ActivityCardListener listener;

    @Nullable
    @SuppressWarnings("unused")
    private String proposalUuid;

    /**
     * Set in bind to the proposal's owner, not to the item's user; companion clicks open this
     * user's profile.
     */
    @Nullable
    @SuppressWarnings("unused")
    private BasicUser companion;

    /**
     * View references, filled once by bindViews from the inflated layout.
     */
    private ImageView ownerImage;
    private ImageView companionImage;
    private ImageView followButton;
    private ImageView littleCover;
    private ImageView playPauseButton;

    private TextView ownerUsername;
    private TextView ownerAction;
    private TextView withLabel;
    private TextView companionName;
    private TextView timerText;
    private TextView mainButton;

    private TextView description;

    private TextView karaokeTitle;
    private TextView karaokeArtist;

    private ImageView karaokeCover;

    private TextView nbViews;
    private TextView nbComments;
    private TextView nbLikes;

    /**
     * The mode passed to bind; the follow button only appears when it is 0.
     */
    private int viewMode;

    public UserActivityCard(Context context) {
        super(context);
        setup(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        // A click on the card itself is reported with the last bound item and its action.
        if (v == this) {
            listener.onCardClicked(proposalItem, mainButtonAction);
        }
        switch (v.getId()) {
            // Owner image and username open the profile of the item's user; nothing happens when
            // no item is bound or the user has no uuid.
            case R.id.view_user_activity_card_owner_image:
            case R.id.view_user_activity_proposal_card_owner_username:
                if (proposalItem != null) {
                    String ownerUuid = proposalItem.getUserUuid();
                    if (ownerUuid != null) {
                        UserProfileActivity.start(getContext(), ownerUuid);
                    }
                }
                break;
            // Companion picture and name open the profile of the proposal owner that bind stored.
            case R.id.view_user_activity_card_companion_picture:
            case R.id.view_user_activity_card_companion:
                if (companion != null) {
                    String companionUuid = companion.getUuid();
                    if (companionUuid != null) {
                        UserProfileActivity.start(getContext(), companionUuid);
                    }
                }
                break;
            // The button is hidden right after the click is reported and stays hidden until a
            // later bind recomputes it.
            case R.id.view_user_activity_owner_follow:
                listener.onFollowClicked(proposalItem, followed);
                followButton.setVisibility(View.GONE);
                break;
            case R.id.view_user_activity_card_play_pause:
                listener.onPlayClicked(proposalItem);
                break;
            case R.id.view_user_activity_card_main_btn:
                // Group proposals need headsets: without them a dialog is shown instead
                if (headsetMonitor.isPlugged() == false
                        && proposalItem != null
                        && proposalItem.getProposal() != null) {
                    int size = ProposalStates.getGroupSizeCode(proposalItem.getProposal());
                    // Only group size code 2 triggers the dialog. The break skips onJoinClicked
                    // even when the context is not an AppCompatActivity and no dialog can be
                    // shown.
                    if (size == 2) {
                        Context context = getContext();
                        if (context instanceof android.support.v7.app.AppCompatActivity) {
                            android.support.v7.app.AppCompatActivity activity = (android.support.v7.app.AppCompatActivity) context;
                            NoHeadsetsDialogFragment.newInstance(1).
                                    show(activity.getSupportFragmentManager(), "");
                        }
                        break;
                    }
                }
                // Reached when headsets are plugged in, when no proposal is bound, or when the
                // group size code is not 2.
                listener.onJoinClicked(proposalItem, mainButtonAction);
                break;
            default:
                break;
        }
    }

    /**
     * Reads everything from proposalItem and its proposal, both of which must be non-null, and
     * sets the card's views from the new item. viewMode decides whether the follow button can
     * show, and isPlaying picks the pause or play icon.
     */
    public void bind(@NonNull ProposalActivityItem proposalItem,
                     boolean isPlaying,
                     int viewMode) {
        checkNotNull(proposalItem);
        Proposal proposal = proposalItem.getProposal();
        checkNotNull(proposal);

        this.viewMode = viewMode;

        Resources resources = getResources();

        proposalUuid = proposal.getUuid();
        int size = ProposalStates.getGroupSizeCode(proposal);
        boolean hasDuoGuest = proposalItem.getDuoGuest() != null;
        companion = proposalItem.getOwner();
        Group group = proposal.getGroup();

        this.proposalItem = proposalItem;

        String time = RelativeTime.formatRelative(proposalItem.getTime(), getContext(), false);
        timerText.setText(time);

        ownerUsername.setText(proposalItem.getUsername());
        ownerUsername.setOnClickListener(this);

        // The item's profile picture loads with the default user icon as placeholder; a null URL
        // shows that icon directly.
        loadImage(ownerImage, this.proposalItem.getProfilePicture(), R.drawable.ic_default_user);
        ownerImage.setOnClickListener(this);

        String proposalDescription = proposalItem.getDescription();
        if (proposalDescription == null || proposalDescription.isEmpty()) {
            description.setVisibility(View.GONE);
        } else {
            description.setVisibility(View.VISIBLE);
            description.setText(proposalDescription);
        }

        karaokeTitle.setText(proposalItem.getKaraokeTitle());
        karaokeArtist.setText(proposalItem.getKaraokeArtist());

        // The same cover URL is used twice: unblurred for the small cover and blurred for the
        // large one.
        loadCover(littleCover, this.proposalItem.getCoverUrl(), false);
        loadCover(karaokeCover, this.proposalItem.getCoverUrl(), true);

        // The count both selects the plural form and fills in the number; for example, under
        // English rules 1 selects the singular string and 12 the plural one.
        nbViews.setText(resources.getQuantityString(R.plurals.x_views,
                proposalItem.getProposal().getNbViews(),
                proposalItem.getProposal().getNbViews()
        ));

        nbComments.setText(resources.getQuantityString(R.plurals.number_of_comments,
                proposalItem.getProposal().getNbComments(),
                proposalItem.getProposal().getNbComments()
        ));

        nbLikes.setText(resources.getQuantityString(R.plurals.x_likes,
                proposalItem.getProposal().getNbLikes(),
                proposalItem.getProposal().getNbLikes()
        ));

        if (isPlaying) {
            playPauseButton.setImageResource(R.drawable.ic_cover_pause_medium_foreground_normal);
        } else {
            playPauseButton.setImageResource(R.drawable.ic_cover_play_medium_foreground_normal);
        }

        // Setup group information (with number of entries, companion, ...)
        BasicUser user = proposalItem.getUser();
        // A missing user counts as not followed.
        followed = user != null && user.isFollowed();
        // Group size code 1: the companion row shows only when the group has a duo guest and the
        // proposal has an owner, and then the follow button is hidden. Without them the companion
        // views are hidden, the action reads sing_verb and the follow button reflects the user.
        if (size == 1) {
            if (hasDuoGuest && (companion != null)) {
                companionName.setVisibility(View.VISIBLE);
                companionName.setOnClickListener(this);
                companionImage.setVisibility(View.VISIBLE);
                companionImage.setOnClickListener(this);
                withLabel.setVisibility(View.VISIBLE);
                companionName.setText(companion.getUsername());
                loadImage(companionImage, companion.getProfilePicture(), R.drawable.ic_default_user);
                updateFollowButton(false, false);
            } else {
                withLabel.setVisibility(View.GONE);
                companionImage.setVisibility(View.GONE);
                companionName.setVisibility(View.GONE);
                ownerAction.setText(resources.getString(R.string.sing_verb));
                updateFollowButton(user != null, followed);
            }

        } else if (size == 2 && (group != null)) {
            // Group size code 2 with a group: zero entries is handled like a solo card; otherwise
            // the name slot shows the entry count. Example: 3 entries shows the x_partners plural
            // for 3, with no companion picture and no follow button.
            int entries = group.getNbEntries();
            if (entries == 0) {
                withLabel.setVisibility(View.GONE);
                companionImage.setVisibility(View.GONE);
                companionName.setVisibility(View.GONE);
                ownerAction.setText(resources.getString(R.string.sing_verb));
                updateFollowButton(user != null, followed);
            } else {
                companionName.setVisibility(View.VISIBLE);
                companionImage.setVisibility(View.GONE);
                withLabel.setVisibility(View.VISIBLE);
                companionName.setText(resources.getQuantityString(R.plurals.x_partners,
                        entries, entries));
                updateFollowButton(false, false);
            }

        } else {
            // Any other size code, or code 2 without a group, hides the companion views and shows
            // the follow button when there is a user.
            withLabel.setVisibility(View.GONE);
            companionImage.setVisibility(View.GONE);
            companionName.setVisibility(View.GONE);
            ownerAction.setText(resources.getString(R.string.sing_verb));
            updateFollowButton(user != null, followed);
        }

        // Runs after the group setup and records mainButtonAction for later clicks.
        updateActionButton(proposal);
    }

    /**
     * Picks the main button's text, type icon and background from the group size code and the open
     * status, then overrides them by status code. Example: code 1 with status "open" gives action
     * 0, the join-duo text, the duo icon and a blue background. The same proposal with a status
     * code other than 5 keeps action 0 but gets the solo icon, a grey background and the generic
     * join text.
     */
    private void updateActionButton(@NonNull Proposal proposal) {
        int normalTextRes;
        int normalTypeIconRes;
        int gradientRes;

        int size = ProposalStates.getGroupSizeCode(proposal);
        // Only the exact lowercase string "open" counts as opened; a null status does not.
        boolean opened = "open".equals(proposal.getStatus());
        // Code 0 always gets action 1, whatever the status.
        if (size == 0) {
            mainButtonAction = 1;
            normalTypeIconRes = R.drawable.ic_btn_solo;
            gradientRes = R.drawable.bg_btn_red;
            normalTextRes = R.string.view_proposal_card_btn_sing;

        } else if (size == 1) {
            mainButtonAction = (opened) ? 0 : 1;
            normalTypeIconRes = R.drawable.ic_btn_duo;
            gradientRes = R.drawable.bg_btn_blue;
            normalTextRes = opened
                    ? R.string.view_proposal_card_btn_join_duo
                    : R.string.view_user_activity_card_btn_sing;

        } else { // GROUP
            mainButtonAction = (opened) ? 0 : 1;
            normalTypeIconRes = R.drawable.ic_btn_group;
            gradientRes = R.drawable.bg_btn_orange;
            normalTextRes = opened
                    ? R.string.view_proposal_card_btn_join_group
                    : R.string.view_user_activity_card_btn_sing;
        }

        int typeIconRes;
        int textRes;
        if (ProposalStates.getStatusCode(proposal) == 5) {
            typeIconRes = normalTypeIconRes;
            textRes = normalTextRes;

        } else {
            typeIconRes = R.drawable.ic_btn_solo;
            gradientRes = R.color.grey_light;
            textRes = R.string.view_proposal_card_btn_join;
        }

        // Clearing the transformation method keeps the TextView from altering the spanned label
        // before it is displayed.
        mainButton.setTransformationMethod(null);
        mainButton.setBackground(ContextCompat.getDrawable(getContext(), gradientRes));

        SpannableString label = JoinButtonText.buildLabel(getContext(), textRes, typeIconRes);
        mainButton.setText(label);
        mainButton.setOnClickListener(this);
    }

    /**
     * Shows the button only when requested and viewMode is 0. A followed user gets the followed
     * icon with its tint; otherwise the follow icon is tinted red.
     */
    private void updateFollowButton(boolean show, boolean followed) {
        if (show && viewMode == 0) {
            followButton.setVisibility(VISIBLE);

            if (followed) {
                followButton.setImageResource(R.drawable.ic_btn_followed_24dp);
                followButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.activities_card_proposal_followed));
            } else {
                followButton.setImageResource(R.drawable.ic_btn_follow_24dp);
                followButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.red));
            }
        } else {
            followButton.setVisibility(GONE);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setOnUserActivityClickListener(ActivityCardListener listener) {
        this.listener = listener;
    }

    /**
     * Runs once, from the constructor. Injection happens here, before any click can reach
     * headsetMonitor.
     */
    private void setup(Context context) {
        Resources res = getResources();

        MyApp.from(context).getAppComponent().inject(this);

        setCardBackgroundColor(Color.WHITE);
        setRadius(res.getDimension(R.dimen.btn_corner_radius));

        Drawable foreground = ForegroundUtils.createForeground(context);
        setForeground(foreground);
        setOnClickListener(this);

        // inflate attaches the layout to this card, so bindViews can search the returned root for
        // the child views.
        View content = inflate(context, R.layout.view_user_activity_proposal_card, this);
        bindViews(content);

        // Only the follow and play listeners are wired here; the owner, companion and main button
        // listeners are attached in bind.
        followButton.setOnClickListener(this);

        playPauseButton.setOnClickListener(this);

        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its
        // intrinsic size first; the icon is also tinted to the timer text colour.
        Drawable timerIcon = ContextCompat.getDrawable(context, R.drawable.ic_timer);
        timerIcon.setColorFilter(timerText.getCurrentTextColor(), PorterDuff.Mode.SRC_ATOP);
        timerIcon.setBounds(0, 0, timerIcon.getIntrinsicWidth(), timerIcon.getIntrinsicHeight());
        timerText.setCompoundDrawables(timerIcon, null, null, null);
    }

    /**
     * Each id must exist in view_user_activity_proposal_card with the cast type; otherwise the
     * lookup yields null or the cast fails.
     */
    private void bindViews(View view) {
        ownerImage = (ImageView) view.findViewById(R.id.view_user_activity_card_owner_image);
        companionImage = (ImageView) view.findViewById(R.id.view_user_activity_card_companion_picture);
        followButton = (ImageView) view.findViewById(R.id.view_user_activity_owner_follow);
        karaokeCover = (ImageView) view.findViewById(R.id.view_user_activity_card_karaoke_cover);
        playPauseButton = (ImageView) view.findViewById(R.id.view_user_activity_card_play_pause);

        ownerUsername = (TextView) view.findViewById(R.id.view_user_activity_proposal_card_owner_username);
        ownerAction = (TextView) view.findViewById(R.id.view_user_activity_card_owner_action);
        withLabel = (TextView) view.findViewById(R.id.view_user_activity_card_with);
        companionName = (TextView) view.findViewById(R.id.view_user_activity_card_companion);
        timerText = (TextView) view.findViewById(R.id.view_user_activity_proposal_card_timer);
        mainButton = (TextView) view.findViewById(R.id.view_user_activity_card_main_btn);

        description = (TextView) view.findViewById(R.id.view_user_activity_card_description);

        littleCover = (ImageView) view.findViewById(R.id.view_user_activity_card_karaoke_little_cover);
        karaokeTitle = (TextView) view.findViewById(R.id.view_user_activity_card_karaoke_title);
        karaokeArtist = (TextView) view.findViewById(R.id.view_user_activity_card_karaoke_artist);

        nbViews = (TextView) view.findViewById(R.id.view_user_activity_card_nb_views);
        nbComments = (TextView) view.findViewById(R.id.view_user_activity_card_nb_comments);
        nbLikes = (TextView) view.findViewById(R.id.view_user_activity_card_nb_likes);
    }

    /**
     * Load an image from a URL, or show the placeholder when there is no URL.
     *
     * @param imageView      the {@link ImageView} to load the image into
     * @param url            the URL, or {@code null}.
     * @param placeholderRes the placeholder drawable
     */
    private void loadImage(@NonNull ImageView imageView,
                           @Nullable String url,
                           @DrawableRes int placeholderRes) {
        checkNotNull(imageView);

        // Picasso crops to fill, sizes the image to the view's measured bounds, and shows the
        // placeholder until the image arrives.
        if (url != null) {
            Picasso.with(getContext())
                    .load(url)
                    .centerCrop()
                    .fit()
                    .placeholder(placeholderRes)
                    .into(imageView);
        } else {
            // Cancelling first stops an earlier pending load into this view from replacing the
            // placeholder later.
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageResource(placeholderRes);
        }
    }

    /**
     * Load a cover from a URL; nothing is loaded when there is no URL.
     *
     * @param imageView the {@link ImageView} to load the image into
     * @param url       the URL, or {@code null}.
     * @param blur      Whether to blur the cover or not
     */
    private void loadCover(@NonNull ImageView imageView,
                           @Nullable String url,
                           boolean blur) {
        checkNotNull(imageView);

        // With a null URL any pending request is cancelled and the default cover is shown.
        if (url != null) {
            RequestCreator request = Picasso.with(getContext())
                    .load(url);

            // Blur applies only when requested; bind asks for it on the large cover only.
            if (blur) {
                request = request.transform(BlurTransformation.ofLargeRadius(url));
            }

            // The default cover serves as both placeholder and error image, so a failed load still
            // shows a cover.
            request.centerCrop()
                    .fit()
                    .placeholder(R.drawable.ic_default_cover)
                    .error(R.drawable.ic_default_cover)
                    .into(imageView);
        } else {
            Picasso.with(getContext()).cancelRequest(imageView);
            imageView.setImageResource(R.drawable.ic_default_cover);
        }
    }
}
