package com.belberio.apps.karaokey.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.belberio.apps.karaokey.adapters.KaraokeGridAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.ShareProposalBannerView;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity used to select users to share a proposal with.
 * This activity shows the list of users followed by the current user.
 * Use {@link #start(Context, String)} to start this activity
 */
public class ShareProposalActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, OnItemActionListener {

    /**
     * Intent extra key for the proposal id. start() always sets it, and checkExtras() throws if it
     * is missing, so proposalId is read from an extras bundle known to hold this key.
     */
    private static final String EXTRA_PROPOSAL_ID = "ShareProposalActivity.Extras.EXTRA_PROPOSAL_ID";

    /**
     * Bundle key under which the selected user ids survive recreation of the activity.
     */
    private static final String BUNDLE_EXTRA_ID_LIST = "ShareProposalActivity.Bundle.Extras.ID_LIST";

    private UserManager followersManager;
    private ProposalManager proposalManager;
    private String proposalId;

    private MenuItem sendMenuItem;

    SwipeDynamicList followingsList;

    ShareProposalBannerView bottomBanner;

    private KaraokeGridAdapter adapter;
    private ArrayList<String> selectedUserIds;
    private ScaleInAnimationAdapter gridAdapter;
    /**
     * Stays null until ShareProposalCallback gets a successful response with data, so setupList()
     * hands the banner a null proposal on first creation.
     */
    Proposal proposal;

    /**
     * Start this activity
     *
     * @param start      context
     * @param proposalId proposal to share
     */
    public static void start(final Context start, final String proposalId) {
        final Intent intent = new Intent(start, ShareProposalActivity.class);
        intent.putExtra(EXTRA_PROPOSAL_ID, proposalId);

        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context. CLEAR_TOP also brings back an existing instance in that task by removing the
        // activities stacked above it.
        if (!(start instanceof Activity)) {
            // Create new Task if needed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        start.startActivity(intent);
    }

    @Override
    protected void setupContent(final Bundle savedInstanceState) {

        // Set content view
        setContentView(R.layout.activity_share_proposal_url);

        final Bundle extras = getIntent().getExtras();
        // Must run before readProposalId(), which dereferences extras without its own null check.
        checkExtras(extras);
        readProposalId(extras);

        // Get manager for proposal module
        followersManager = ((MyApp) getApplicationContext()).getAppComponent().userManager();
        proposalManager = ((MyApp) getApplicationContext()).getAppComponent().proposalManager();

        // Created before setupList(), which hands this list to the adapter, and before the options
        // menu, whose updateSendVisibility() calls isEmpty() on it.
        selectedUserIds = new ArrayList<>();

        setupToolbar();
        setupList();

        // Issued after setupList() because the callback writes to followingsList and bottomBanner.
        proposalManager.fetchProposal(proposalId, new ShareProposalCallback(this));
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList(BUNDLE_EXTRA_ID_LIST, selectedUserIds);
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This replaces the list created in setupContent(), so the adapter is pointed at the
        // restored instance.
        selectedUserIds = savedInstanceState.getStringArrayList(BUNDLE_EXTRA_ID_LIST);
        adapter.setSelectedUuids(selectedUserIds);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share_proposal_url, menu);
        // updateSendVisibility() dereferences this item, so it is only usable once the menu has
        // been inflated.
        sendMenuItem = menu.findItem(R.id.menu_share_proposal_url_send);
        updateSendVisibility();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            // The up arrow enabled in setupToolbar() finishes this screen.
            case android.R.id.home: {
                handled = true;
                finish();
                break;
            }
            case R.id.menu_share_proposal_url_send: {
                handled = true;
                shareProposal();
                break;
            }
            default: {
                handled = false;
                break;
            }
        }

        return handled;
    }

    /**
     * Adds the selected users to the proposal.
     */
    private void shareProposal() {
        // Sends every selected id in one request. The send item is hidden while the selection is
        // empty.
        proposalManager.addUsersToProposal(proposalId, selectedUserIds, new ShareProposalInviteCallback(this));
    }

    private void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.activity_share_proposal_url_toolbar);
        setSupportActionBar(toolbar);
        // Show back arrow
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupList() {
        // Get list to know if we are loading and show errors
        followingsList = (SwipeDynamicList) findViewById(R.id.activity_share_proposal_url_followings_list);

        View emptyView = findViewById(R.id.activity_share_proposal_url_followers_empty_view);

        // The same column count feeds the adapter, the GridLayoutManager and the animation
        // adapter, so all three agree on the grid width.
        int columnCount = getResources().getInteger(R.integer.invit_activity_user_number_cards);
        boolean hasList = true;
        adapter = new KaraokeGridAdapter(this, columnCount, R.drawable.ic_default_user, this, R.layout.card_user, hasList);
        adapter.setSelectedUuids(selectedUserIds);
        // Setup list
        followingsList.setEmptyView(emptyView);
        followingsList.setHasHeader(false);
        followingsList.setLayoutManager(new GridLayoutManager(this, columnCount));

        gridAdapter = new ScaleInAnimationAdapter(adapter, columnCount);

        followingsList.setScaleAnimatorAdapter(gridAdapter);

        gridAdapter.setAnimationDuration(450);
        // Animation starts counting from position 0, so the first items shown get the scale-in
        // effect.
        gridAdapter.setLastAnimatedPosition(0);
        gridAdapter.setInterpolator(new AccelerateDecelerateInterpolator());

        // The animation adapter wraps the grid adapter, which is why data changes are notified
        // through gridAdapter.
        followingsList.setAdapter(gridAdapter);// setup as default grid
        // The progress is cleared once the followers reach the adapter, through the list's empty
        // state update.
        followingsList.setIsLoading(true); // init view with progress
        followingsList.addListener(this);
        followingsList.setOnRefreshListener(this);

        // Load follower
        loadFollowers();

        // Banner showing the proposal to share
        bottomBanner = (ShareProposalBannerView) findViewById(R.id.activity_share_proposal_url_bottom_banner);
        bottomBanner.setProposal(proposal);
    }

    /**
     * Loads the users followed by the current user.
     */
    private void loadFollowers() {
        String userId = UserPrefs.getUserUuid(this);
        // Requests up to 50 followed users. Load-more and refresh call the same request.
        followersManager.getFollowingByUser(userId, 50, new ShareProposalFriendsCallback(this));
    }

    /**
     * Pass follower list to the activity's list (used by ShareProposalFriendsCallback).
     */
    static void showFollowers(final ShareProposalActivity activity, final List<BasicUser> newData) {
        activity.showFollowers(newData);
    }

    /**
     * Pass follower list to list
     *
     * @param newData users to display
     */
    private void showFollowers(final List<BasicUser> newData) {
        // Throws on null before the adapter is touched.
        Preconditions.checkNotNull(newData);

        adapter.setUsers(newData);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * Check that extras are present
     *
     * @param extras to check
     */
    private void checkExtras(final Bundle extras) {
        // Check extras
        if (extras == null || !extras.containsKey(EXTRA_PROPOSAL_ID)) {
            throw new IllegalArgumentException("Missing extras. Please use ShareProposalActivity#startForProposal");
        }
    }

    /**
     * Get proposalID from extras when activity start
     *
     * @param extras proposal ID extras
     */
    private void readProposalId(final Bundle extras) {
        // Read extras
        proposalId = extras.getString(EXTRA_PROPOSAL_ID);
    }

    private void updateSendVisibility() {
        if (selectedUserIds.isEmpty()) {
            // Hide send
            sendMenuItem.setVisible(false);
        } else {
            // Show send
            sendMenuItem.setVisible(true);
        }
    }

    @Override
    public void onItemAction(final String uuid, final boolean isSelected, final View anchor) {
        // A user is added only once, so repeated select events create no duplicates. Deselecting a
        // user who is absent from the list changes nothing.
        if (!selectedUserIds.contains(uuid) && isSelected) {
            // Add the user to selected users
            selectedUserIds.add(uuid);
        } else if (!isSelected) {
            // Remove the user from selected users
            selectedUserIds.remove(uuid);
        }

        adapter.setSelectedUuids(selectedUserIds);
        updateSendVisibility();
    }

    @Override
    public void onLoadMore(final DynamicList list) {
        loadFollowers();
    }

    @Override
    public void onRefresh() {
        // Clears the cached data so the refresh fetches fresh data.
        followersManager.clearCaches();
        loadFollowers();
    }
}
