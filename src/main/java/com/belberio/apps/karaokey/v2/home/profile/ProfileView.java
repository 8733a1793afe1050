/*
 * A FrameLayout that shows one user's profile, chosen by UUID through setUserUuid. setUserUuid
 * resolves the UserManager and decides whether the UUID belongs to the logged-in user. Attaching
 * to the window then starts an asynchronous fetch whose callback calls updateLoadingState and
 * bindProfile, and detaching marks that callback done and drops the listeners. bindProfile builds
 * either the self layout (invitations, VIP banner) or the other-user layout (follow buttons, whose
 * state comes from the logged-in user's following list). Clicks on items and buttons go through
 * onClick, which opens activities or sends follow and unfollow requests.
 */
package com.belberio.apps.karaokey.v2.home.profile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.FindFriendsActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserChangeListener;
import com.belberio.apps.karaokey.managers.callbacks.UserFetchCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.v2.follows.FollowsActivity;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.HomeLifecycleCallbacks;
import com.belberio.apps.karaokey.v2.home.profile.records.RecordListActivity;
import com.belberio.apps.karaokey.v2.invitation.InvitationsActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.proposal.WaitingProposalActivity;
import com.belberio.apps.karaokey.v2.store.NeutralStoreActivity;
import com.belberio.apps.karaokey.v2.store.VipBroadcastReceiver;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

/**
 * Displays a user profile with multiple actions:
 * <ul>
 *     <li>Access to the list of his waiting proposals</li>
 *     <li>Access to the list of his invitations</li>
 *     <li>Access to the list of his records</li>
 *     <li>Allow the user to be upgraded as a VIP</li>
 * </ul>
 */
@SuppressLint("ViewConstructor")
public class ProfileView extends FrameLayout implements View.OnClickListener, UserChangeListener, HomeLifecycleCallbacks {

    private View contentView;
    private FrameLayout headerView;
    private FrameLayout headerUserView;
    private TextView nameText;
    private TextView followersText;
    private ImageView pictureView;
    private ImageView vipBadge;
    private ImageView coverView;

    private Button becomeVipButton;
    private Button followButton;
    private Button followedButton;

    private View creditContainer;
    private TextView creditsText;
    private Button moreCreditButton;

    private View recordItem;
    private ImageView recordIcon;
    private TextView recordNotification;
    private TextView recordName;
    private TextView recordNumber;

    private View waitingItem;
    private ImageView waitingIcon;
    private TextView waitingNotification;
    private TextView waitingName;
    private TextView waitingNumber;

    private View invitationsItem;
    private ImageView invitationsIcon;
    private TextView invitationsNotification;
    private TextView invitationsName;
    private TextView invitationsNumber;

    private Button findFriendsButton;

    private TextView errorText;
    private ProgressBar progressBar;
    /**
     * Receives follow and unfollow results. It is created in init except in the layout editor,
     * where it stays null.
     */
    private FollowCallback followListener;
    /**
     * Spinner shown in place of the follow buttons while a follow or unfollow request is pending.
     */
    private View followProgressBar;

    // UserManager instance
    private UserManager profileService;

    // Registered listener for disposal
    private VipBroadcastReceiver vipCallback;

    // The current user to display
    private BasicUser user;

    // call backs when fetching user data
    private CurrentUserCallback followUserCallback;
    /**
     * Each attach creates either followUserCallback or userCallback, picked by isCurrentUser, and
     * uses only that one.
     */
    private UserFetchCallback userCallback;

    // true if userUUID equals to the current user's UUID
    private boolean isCurrentUser;

    /**
     * Package-private so ProfileFollowersCallback can look for it in the following list. It is set
     * only through setUserUuid, which rejects null or empty values.
     */
    String userUuid;

    public ProfileView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Runs init and then binds the given UUID. The other constructors leave userUuid unset, so
     * setUserUuid must be called before the view is attached.
     */
    public ProfileView(Context context, String userUUID) {
        this(context);

        setUserUuid(userUUID);
    }

    public ProfileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public ProfileView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Must run before onAttachedToWindow, which throws IllegalStateException when no UUID is set.
     * Through bindUser it also sets profileService and isCurrentUser, which attach, detach and
     * onShow rely on.
     */
    public void setUserUuid(String userUuid) {
        if (TextUtils.isEmpty(userUuid))
            throw new IllegalArgumentException("userUUID can't be null or empty");

        this.userUuid = userUuid;
        bindUser(getContext(), userUuid);
    }

    /**
     * Shared by every constructor. Inflation must come before findViews, which looks up children
     * of the inflated view_profile layout.
     */
    protected void init(Context context) {
        setBackgroundResource(android.R.color.white);

        if (!isInEditMode()) {
            followListener = createFollowListener();
        }

        inflate(context, R.layout.view_profile, this);

        findViews();
    }

    private void findViews() {
        errorText = (TextView) findViewById(R.id.profile_error_fetch_info);
        progressBar = (ProgressBar) findViewById(R.id.profile_progress_fetch_info);
        // Tints the spinner with the primary colour; SRC_ATOP keeps the drawable's shape and
        // replaces its colour.
        progressBar
                .getIndeterminateDrawable()
                .setColorFilter(ContextCompat.getColor(getContext(), R.color.primary), PorterDuff.Mode.SRC_ATOP);

        contentView = findViewById(R.id.profile_content);
        headerView = (FrameLayout) findViewById(R.id.profile_header);
        headerUserView = (FrameLayout) findViewById(R.id.profile_header_user);
        nameText = (TextView) findViewById(R.id.profile_name);
        followersText = (TextView) findViewById(R.id.profile_followers);
        pictureView = (ImageView) findViewById(R.id.profile_picture);
        vipBadge = (ImageView) findViewById(R.id.profile_vip_badge);
        coverView = (ImageView) findViewById(R.id.profile_cover);

        becomeVipButton = (Button) findViewById(R.id.profile_become_vip);
        followButton = (Button) findViewById(R.id.profile_follow);
        followedButton = (Button) findViewById(R.id.profile_followed);

        creditContainer = findViewById(R.id.profile_credit_container);
        creditsText = (TextView) findViewById(R.id.profile_nb_credits);
        moreCreditButton = (Button) findViewById(R.id.profile_get_more_credit);

        recordItem = findViewById(R.id.profile_item_record);
        // The three list items reuse the same child ids, so each child is looked up inside its own
        // item; a lookup from the root would only find the first match.
        recordIcon = (ImageView) recordItem.findViewById(R.id.profile_item_icon);
        recordNotification = (TextView) recordItem.findViewById(R.id.profile_item_notification);
        recordName = (TextView) recordItem.findViewById(R.id.profile_item_name);
        recordNumber = (TextView) recordItem.findViewById(R.id.profile_item_number);

        waitingItem = findViewById(R.id.profile_item_waiting);
        waitingIcon = (ImageView) waitingItem.findViewById(R.id.profile_item_icon);
        waitingNotification = (TextView) waitingItem.findViewById(R.id.profile_item_notification);
        waitingName = (TextView) waitingItem.findViewById(R.id.profile_item_name);
        waitingNumber = (TextView) waitingItem.findViewById(R.id.profile_item_number);

        invitationsItem = findViewById(R.id.profile_item_invitations);
        invitationsIcon = (ImageView) invitationsItem.findViewById(R.id.profile_item_icon);
        invitationsNotification = (TextView) invitationsItem.findViewById(
                R.id.profile_item_notification);
        invitationsName = (TextView) invitationsItem.findViewById(R.id.profile_item_name);
        invitationsNumber = (TextView) invitationsItem.findViewById(R.id.profile_item_number);

        findFriendsButton = (Button) findViewById(R.id.profile_find_friends);

        followProgressBar = findViewById(R.id.profile_follow_progress_bar);
    }

    /**
     * Marks the fetch callback used on this attach as done and releases the VIP receiver and the
     * user listener registered while attached. It dereferences profileService and the chosen
     * callback, which setUserUuid and onAttachedToWindow create.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (isCurrentUser) {
            followUserCallback.setDone();
        } else {
            userCallback.setDone();
        }
        // Null unless the logged-in user is viewing their own profile as a non-VIP, and null again
        // after removeVipBanner.
        if (vipCallback != null) {
            VipBroadcastReceiver.unregister(vipCallback);
        }
        profileService.removeUserListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Edit mode skips all service access, so the layout can render in the editor without a
        // UUID.
        if (!isInEditMode()) {
            if (TextUtils.isEmpty(userUuid))
                throw new IllegalStateException("mUserUUID can't be null or empty");

            profileService.addUserListener(this);
            // Shows only the spinner until a callback reports success or failure.
            updateLoadingState(true, false);
            // A fresh callback is created on every attach, so one marked done on an earlier detach
            // is not reused.
            if (isCurrentUser) {
                createFollowUserCallback();
                profileService.fetchCurrentUser(followUserCallback);
            } else {
                createUserCallback();
                profileService.fetchUser(userUuid, userCallback);
            }

            // Registers again the receiver that onDetachedFromWindow unregistered; it stays null
            // unless a non-VIP self profile was bound earlier.
            if (vipCallback != null) {
                VipBroadcastReceiver.register(vipCallback);
            }
        }
    }

    @Override
    public void onShow() {
        // Reloads only for the logged-in user and only once per flagged update. The flag is
        // cleared before the reload, so repeated onShow calls do not fetch again. The reload
        // reuses the callback created on attach.
        if (isCurrentUser && PreferencesHelper.isProfileUpdate(getContext())) {
            PreferencesHelper.setProfileUpdate(getContext(), false);
            profileService.reloadCurrentUser(followUserCallback);
        }
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onClick(View v) {
        // Every branch depends on the UUID; this guards against clicks before setUserUuid has run.
        if (TextUtils.isEmpty(userUuid))
            throw new IllegalStateException("mUserUUID can't be null or empty");

        switch (v.getId()) {
            // The clicked button is hidden and the spinner shown until setFollowUI is called with
            // the new state.
            case R.id.profile_follow:
                followButton.setVisibility(GONE);
                followProgressBar.setVisibility(VISIBLE);
                profileService.follow(userUuid, followListener);
                break;
            case R.id.profile_followed:
                followedButton.setVisibility(GONE);
                followProgressBar.setVisibility(VISIBLE);
                profileService.unfollow(userUuid, followListener);
                break;
            case R.id.profile_followers:
                // The cast requires the view's context to be an Activity.
                FollowsActivity.start((Activity) getContext(), userUuid);
                break;
            case R.id.profile_item_record:
                // The listeners on these items are set in bindProfile after user is assigned, so
                // user is non-null when they fire.
                RecordListActivity.start(getContext(), user.getUuid());
                break;
            case R.id.profile_item_waiting:
                String uuid = user.getUuid();
                // A bound user without a UUID gets a generic error toast instead of the
                // waiting-proposals screen.
                if (uuid == null) {
                    showUnknownError();
                    break;
                }

                WaitingProposalActivity.startForUser(getContext(), uuid);
                break;
            case R.id.profile_item_invitations:
                InvitationsActivity.start(getContext());
                break;
            case R.id.profile_become_vip:
                NeutralStoreActivity.start(getContext());
                break;
            case R.id.profile_find_friends:
                FindFriendsActivity.start(getContext());
                break;
        }
    }

    /**
     * When the displayed user data change, update the view.
     *
     * @param user the updated user
     */
    @Override
    public void onUserChanged(BasicUser user) {
        // Only updates for the user this view shows. The comparison here is case-sensitive, unlike
        // the equalsIgnoreCase check in bindUser.
        if (user.getUuid().equals(userUuid)) {
            bindProfile(user);
        }
    }

    /**
     * Resolves the UserManager from the app component and marks the view as self when the stored
     * logged-in UUID matches, ignoring case. It fills the follower line with zero counts until the
     * profile loads. It throws IllegalArgumentException when no logged-in UUID is stored.
     */
    private void bindUser(Context context, String userUuid) {
        // Retrieve the UserManager
        profileService = MyApp.from(context).getAppComponent().userManager();

        // Retrieve the logged in user UUID
        String currentUserUuid = UserPrefs.getUserUuid(context);
        if (TextUtils.isEmpty(currentUserUuid))
            throw new IllegalArgumentException("currentUserUUID can't be null or empty");

        // Determine if the logged in user is the displayed user
        isCurrentUser = currentUserUuid.equalsIgnoreCase(userUuid);

        Resources res = getResources();

        // Display default number of followers/followings
        String followText = res.getQuantityString(R.plurals.number_of_followers, 0, 0)
                + " - "
                + res.getString(R.string.number_of_following, 0);
        followersText.setText(followText);

        // Tapping the follower line opens FollowsActivity through onClick.
        followersText.setOnClickListener(this);
    }

    /**
     * Display the new profile for displayed user.
     *
     * @param user the updated user
     */
    @SuppressLint("SetTextI18n")
    void bindProfile(BasicUser user) {
        Context context = getContext();
        Resources res = getResources();

        // Save the retrieved user profile data
        this.user = user;

        // Hide follow buttons and apply the layout for the displayed user
        followButton.setVisibility(GONE);
        // Both follow buttons start hidden; for another user, setFollowUI shows one of them once
        // the following list returns.
        followedButton.setVisibility(GONE);
        // Runs after this.user is set, because both layouts read fields of the bound user.
        if (isCurrentUser) {
            applySelfLayout();
        } else {
            applyOtherUserLayout();
        }

        // Update profile name
        String profilePicture = this.user.getProfilePicture();
        nameText.setText(this.user.getUsername());

        // Load profile picture with default profile picture placeholder
        Picasso.with(context)
                .load(profilePicture)
                .placeholder(R.drawable.ic_default_user)
                .into(pictureView);
        // Load blur of the profile picture for the cover
        Picasso.with(context)
                .load(profilePicture)
                .transform(new BlurTransformation(profilePicture, 2, 2))
                .placeholder(R.drawable.ic_cover_blur)
                .into(coverView);

        // Update followers/followings count
        int nbFollowers = this.user.getNbFollowers();
        int nbFollowing = this.user.getNbFollowings();
        // With 1 follower and 3 following, the text is the plural string chosen for the count 1,
        // then " - ", then the following string with 3.
        String followText = res.getQuantityString(R.plurals.number_of_followers, nbFollowers,
                nbFollowers)
                + " - "
                + res.getString(R.string.number_of_following, nbFollowing);
        followersText.setText(followText);

        // Update records count
        recordItem.setOnClickListener(this);
        recordName.setText(res.getString(R.string.profile_record_category));
        // Open calls are left out of the record count: 10 records with 3 open calls shows 7 here,
        // and the waiting item below shows 3.
        recordNumber.setText(Integer.toString(this.user.getNbRecords() - this.user.getNbOpenCalls()));
        recordIcon.setImageResource(R.drawable.ic_profil_reprise);

        // Update open call count
        waitingItem.setOnClickListener(this);
        waitingName.setText(res.getString(R.string.profile_waiting_category));
        waitingNumber.setText(Integer.toString(this.user.getNbOpenCalls()));
        waitingIcon.setImageResource(R.drawable.ic_profil_collab);

        // Open invitations on click
        invitationsItem.setOnClickListener(this);

        // Setup find friends button
        findFriendsButton.setOnClickListener(this);

        // Hide record and waiting notifications for now
        recordNotification.setVisibility(GONE);
        waitingNotification.setVisibility(GONE);

        // Credits stay hidden for every profile; both layouts also hide them.
        creditContainer.setVisibility(GONE);

        // Runs last, after the find-friends button has its listener and visibility for this
        // layout.
        adjustButtonMargin(context);
    }

    /**
     * Remove the VIP banner displayed when a non VIP user is displaying his profile.
     */
    final void removeVipBanner() {
        // Remove becomeVipButton
        becomeVipButton.setVisibility(GONE);
        // Clearing the listener keeps the hidden button out of onClick.
        becomeVipButton.setOnClickListener(null);

        // The badge takes the hidden button's place.
        vipBadge.setVisibility(VISIBLE);

        // Called from applySelfLayout and from ProfileViewTimeoutCallback when the user becomes
        // VIP.
        if (vipCallback != null) {
            VipBroadcastReceiver.unregister(vipCallback);
        }

        // With the receiver nulled, a later detach and attach do not register it again.
        vipCallback = null;
    }

    /**
     * Add the VIP banner displayed when a non VIP user is displaying his profile.
     */
    private void addVipBanner() {
        // Display becomeVipButton
        vipBadge.setVisibility(GONE);
        becomeVipButton.setVisibility(VISIBLE);
        // Any earlier receiver is unregistered first, so repeated bindProfile calls keep at most
        // one receiver registered.
        if (vipCallback != null) {
            VipBroadcastReceiver.unregister(vipCallback);
        }
        // On an upgrade this receiver calls removeVipBanner, which swaps the button for the badge
        // without a reload.
        vipCallback = new ProfileViewTimeoutCallback(this, getContext());
        VipBroadcastReceiver.register(vipCallback);

        becomeVipButton.setOnClickListener(this);
    }

    /**
     * Create a new callback class to trigger when the displayed user is retrieved.
     */
    private void createUserCallback() {
        // Created on each attach when another user's profile is shown.
        userCallback = new ProfileUserCallback(this);
    }

    /**
     * Create a new callback class to trigger when the current user is retrieved.
     */
    private void createFollowUserCallback() {
        // Created on each attach when the logged-in user's own profile is shown.
        followUserCallback = new ProfileFollowUserCallback(this);
    }

    /**
     * Update the error and progress status during the retrieval of the user data.
     *
     * @param isShowing    true to show the progress indicator, false otherwise
     * @param showingError true to show the error indicator, false otherwise
     */
    void updateLoadingState(boolean isShowing, boolean showingError) {
        // There are three outcomes: (true, any) shows only the spinner, (false, false) shows only
        // the content, and (false, true) shows only the error text.
        progressBar.setVisibility(isShowing ? VISIBLE : GONE);
        contentView.setVisibility(isShowing || showingError ? GONE : VISIBLE);
        errorText.setVisibility(isShowing || !showingError ? GONE : VISIBLE);
    }

    /**
     * Displays an error message when the user data can't be retrieved for an unknown reason
     */
    private void showUnknownError() {
        Context context = getContext();
        MessageUtils.showShortToast(context,
                context.getString(R.string.error_oops_something_went_wrong));
    }

    /**
     * Hides the parts meant only for one's own profile, namely invitations, the VIP upsell,
     * credits and find friends. It then asks for the logged-in user's following list, and
     * ProfileFollowersCallback calls setFollowUI depending on whether this profile's UUID is in
     * it.
     */
    private void applyOtherUserLayout() {
        invitationsItem.setVisibility(GONE);
        // The shadow is made INVISIBLE rather than GONE, so it still takes up its space.
        findViewById(R.id.profile_item_invitations_shadow).setVisibility(INVISIBLE);

        becomeVipButton.setVisibility(GONE);
        creditContainer.setVisibility(GONE);

        findFriendsButton.setVisibility(GONE);

        // The badge is left as laid out for VIP users and hidden only for the others.
        if (!user.isVip()) {
            vipBadge.setVisibility(GONE);
        }

        // Set header cover height
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        // The header takes the fixed profile_header_height, and the user block sits flush with its
        // bottom; applySelfLayout sets the same values.
        headerParams.height = getResources().getDimensionPixelSize(R.dimen.profile_header_height);
        headerView.setLayoutParams(headerParams);

        FrameLayout.LayoutParams headerUserParams = (FrameLayout.LayoutParams) headerUserView
                .getLayoutParams();
        headerUserParams.bottomMargin = 0;
        headerUserView.setLayoutParams(headerUserParams);

        // Update follow view for user performed action
        followButton.setOnClickListener(this);
        // Both buttons share this view as listener, and onClick tells them apart by id.
        followedButton.setOnClickListener(this);

        profileService.getFollowingByUser(UserPrefs.getUserUuid(getContext()), null, new
                ProfileFollowersCallback(this));
    }

    /**
     * Update the view when the logged in user is viewing his own profile
     */
    @SuppressLint("SetTextI18n")
    private void applySelfLayout() {
        Resources res = getResources();

        // Set header cover height
        LinearLayout.LayoutParams headerParams = (LinearLayout.LayoutParams) headerView
                .getLayoutParams();
        headerParams.height = res.getDimensionPixelSize(R.dimen.profile_header_height);
        headerView.setLayoutParams(headerParams);

        FrameLayout.LayoutParams headerUserParams = (FrameLayout.LayoutParams) headerUserView
                .getLayoutParams();
        headerUserParams.bottomMargin = 0;
        headerUserView.setLayoutParams(headerUserParams);

        creditContainer.setVisibility(GONE);

        // Update invitations count
        invitationsName.setText(res.getString(R.string.profile_invitations_category));
        // The invitation count is shown only on one's own profile; other profiles hide the whole
        // item.
        invitationsNumber.setText(Integer.toString(user.getNbinvitations()));
        invitationsIcon.setImageResource(R.drawable.ic_profil_invit);
        invitationsNotification.setVisibility(GONE);

        // VIP status is read from the UserManager, not from the bound user. A non-VIP gets the
        // become-VIP button plus a receiver that swaps it for the badge on upgrade.
        if (profileService.isVip()) {
            removeVipBanner();
        } else {
            addVipBanner();
        }
    }

    /**
     * Adjust button margin according to the Activity that is displaying it
     *
     * @param context the context displaying this view
     */
    private void adjustButtonMargin(Context context) {
        // Only a HomeActivity host changes the margin; other hosts keep the layout's value. The
        // cast requires the button's parent to be a LinearLayout.
        if (context instanceof HomeActivity) {
            // Add a bottom margin to the find friends button in the HomeActivity
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) findFriendsButton
                    .getLayoutParams();

            layoutParams.bottomMargin = context
                    .getResources()
                    .getDimensionPixelSize(
                            R.dimen.profile_button_bottom_margin_bottom_home_activity);
            findFriendsButton.setLayoutParams(layoutParams);
        }
    }

    /**
     * Switch from displaying the follow or followed buttons according to the need.
     *
     * @param isFollowing true to display the "followed" button, false to display the "follow"
     *                    button
     */
    final void setFollowUI(boolean isFollowing) {
        // Ends the pending state by hiding the spinner and showing exactly one button. For
        // example, true shows the followed button, which unfollows on click, and hides the follow
        // button.
        followProgressBar.setVisibility(View.GONE);
        followButton.setVisibility(isFollowing ? View.GONE : View.VISIBLE);
        followedButton.setVisibility(!isFollowing ? View.GONE : View.VISIBLE);

        // Only the button that is now visible is enabled again.
        if (isFollowing) {
            followedButton.setEnabled(true);
        } else {
            followButton.setEnabled(true);
        }
    }

    /**
     * Creates a new followListener
     *
     * @return the instance of the FollowListener created
     */
    private FollowCallback createFollowListener() {
        // Kept in a field, so the same listener handles every follow and unfollow click on this
        // view.
        return new ProfileFollowListener(this);
    }
}
