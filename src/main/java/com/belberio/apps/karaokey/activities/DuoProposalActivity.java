/*
 * Displays one duo proposal and the groups listed for it, and ties them to the shared cover player
 * so the entry being played is highlighted. setupContent injects the player and proposal manager,
 * postpones the enter transition, validates the intent extras and asks the manager to fetch the
 * proposal. showProposal, once given the proposal, stores it, obtains the group manager, builds
 * the groups adapter and requests the groups. Player state is followed only between onStart and
 * onStop, and the cover panel is attached only between onResume and onPause. The proposal-manager
 * listener lives from setupContent to onTeardown, and the options menu is adjusted once both the
 * menu and the proposal exist, whichever arrives last.
 */
package com.belberio.apps.karaokey.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.adapters.GroupsAdapter;
import com.belberio.apps.karaokey.callbacks.GroupListener;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalListener;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.proposal.ProposalActionListener;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.views.CustomSeekBar;
import com.belberio.apps.karaokey.views.CustomSeekBarListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

/**
 * {@link android.app.Activity} used to display a duo proposal content.
 */
public class DuoProposalActivity extends BaseActivity
        implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, GroupListener,
        CoverStateListener, ProposalActionListener, CustomSeekBarListener {

    // ===========================================================
    // Constants
    // ===========================================================

    private static final String EXTRA_PROPOSAL_ID =
            "DuoProposalActivity.Extras.EXTRA_PROPOSAL_ID";

    // ===========================================================
    // Fields
    // ===========================================================

    // Managers
    /**
     * groupManager is only assigned in showProposal, so it stays null until a proposal has been
     * shown.
     */
    private GroupManager groupManager;
    /**
     * Obtained from the app component in setupContent and used both for the initial fetch and for
     * evicting caches on refresh.
     */
    private ProposalManager proposalManager;
    /**
     * Shared player; this activity listens to it only while started, and reads its current cover
     * to decide which row shows as playing.
     */
    private CoverPlayerController coverPlayer;

    // Listeners
    private ProposalListener feedListener;

    // Views
    private FrameLayout rootLayout;
    private FrameLayout contentLayout;
    ProgressBar progressBar;
    private CoverPlayerPanelContainer coverPanel;
    SwipeDynamicList recyclerView;
    /**
     * Kept from onCreateOptionsMenu so updateMenuVisibility can still adjust items when the
     * proposal arrives after the menu was built.
     */
    private Menu menu;

    // Adapter
    GroupsAdapter adapter;

    // Current data
    Proposal proposal;

    // ===========================================================
    // Launcher Methods
    // ===========================================================

    public static void startWithTransition(Context context, String proposalUuid, View imageView) {
        Intent intent = createIntent(context, proposalUuid);
        Bundle options = new Bundle();
        // The scene transition needs an Activity, API 21 or newer, and a view to share. If any of
        // these is missing, the empty Bundle is passed and the screen opens with no shared
        // element.
        if (context instanceof Activity && Build.VERSION.SDK_INT >= 21 && imageView != null) {
            android.support.v4.util.Pair<View, String> pair = android.support.v4.util.Pair
                    .create(imageView, context.getString(R.string.transition_cover));
            // Pairs the image with the transition_cover name, which the matching view on the
            // destination screen must carry for the animation to connect.
            options = android.support.v4.app.ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pair).toBundle();
        }
        context.startActivity(intent, options);
    }

    // ===========================================================
    // Override
    // ===========================================================

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_duo_proposal);

        // Inject dependencies.
        AppComponent components = MyApp.from(this).getAppComponent();
        coverPlayer = components.coverPlayerController();
        proposalManager = components.proposalManager();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Holds the shared-element enter transition until startPostponedEnterTransition is
            // called for this window.
            postponeEnterTransition();
        }

        initViews();

        Bundle extras = getIntent().getExtras();
        // Throws IllegalArgumentException when the extras or the proposal id key are missing, so
        // extractProposalId never reads a null Bundle.
        checkExtras(extras);

        String proposalUuid = extractProposalId(extras);
        // Groups are not requested here, because loadGroups needs both the proposal and
        // groupManager, which showProposal sets.
        proposalManager
                .fetchProposal(proposalUuid, new DuoProposalCallback(this));

        // Registers only on Lollipop and newer, the same versions on which the transition was
        // postponed.
        setupSharedElementTransition();
        // Create listeners
        feedListener = createFeedListener();
        // Register listeners
        proposalManager.addListener(feedListener);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSharedElementTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                    new DuoProposalPreDrawListener(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        coverPlayer.addStateListener(this);
        // State changes that happened while stopped were not delivered, so the current state is
        // pulled once on start.
        refreshCoverState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        coverPanel
                .attach();
    }

    @Override
    protected void onPause() {
        // Detached before super.onPause, mirroring onResume, where attach runs after
        // super.onResume.
        coverPanel.detach();
        super.onPause();
    }

    @Override
    protected void onStop() {
        coverPlayer.removeStateListener(this);
        super.onStop();
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        // Balances the addListener call made in setupContent.
        proposalManager.removeListener(feedListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_group_and_duo_proposal, menu);

        // The proposal may not be loaded yet when the menu is built. updateMenuVisibility then
        // does nothing, and showProposal calls it again later.
        updateMenuVisibility();
        return true;
    }

    private void updateMenuVisibility() {
        if (proposal != null && menu != null) {
            boolean currentUserIsOwner =
                    UserPrefs.isCurrentUser(proposal.getOwner().getUuid(), this);
            menu.findItem(R.id.menu_group_and_duo_proposal_edit).setVisible(currentUserIsOwner);
            // Exact, case-sensitive match on the status string. Example: the owner of a proposal
            // with status "closed" sees edit but not invite, while a non-owner sees neither.
            boolean closedProposal = "closed".equals(proposal.getStatus());
            menu.findItem(R.id.menu_group_and_duo_proposal_invite)
                    .setVisible(currentUserIsOwner && !closedProposal);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Plays the shared-element transition in reverse on the way back.
                supportFinishAfterTransition();
                result = true;
                break;
            case R.id.menu_group_and_duo_proposal_edit:
                EditionProposalActivity.start(this, proposal);
                result = true;
                break;
            case R.id.menu_group_and_duo_proposal_invite:
                ShareProposalActivity.start(this, proposal.getUuid());
                result = true;
                break;
            default:
                result = false;
        }
        return result;
    }

    @Override
    public void onRefresh() {
        // Clear data
        adapter.clearGroups();

        // The adapter is emptied and the manager caches evicted before reloading, so the list is
        // rebuilt from a fresh request.
        proposalManager.evictAll(true);
        groupManager.clearCache();

        // Start requests
        loadGroups();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.duo_proposal_karaoke_picture:
                // Tapping the picture of a closed proposal does nothing; any other status plays it
                // on the shared player.
                if (!proposal.getStatus().equalsIgnoreCase("closed")) {
                    Cover cover = CoverUtils.createProposalCover(proposal);
                    coverPlayer.play(cover);
                }
                break;
        }
    }

    /**
     * Initialize views.
     */
    private void initViews() {
        setupToolbar();
        coverPanel = (CoverPlayerPanelContainer) findViewById(
                R.id.activity_duo_proposal_cover_panel_container);
        rootLayout = (FrameLayout) findViewById(R.id.activity_duo_proposal_root);
        contentLayout = (FrameLayout) findViewById(R.id.duo_proposal_content);
        progressBar = (ProgressBar) findViewById(R.id.activity_duo_proposal_progress);
        progressBar.getIndeterminateDrawable()
                .setColorFilter(android.support.v4.content.ContextCompat.getColor(this, R.color.primary),
                        PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Initialize toolbar.
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.duo_proposal_toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.duo_proposal_title));
        }
    }

    /**
     * Populate views from specified feed.
     *
     * @param proposal {@link Proposal} to view.
     */
    final void showProposal(Proposal proposal) {
        AppComponent injectors = MyApp.from(this).getAppComponent();
        // This must be set before loadGroups below, which calls groupManager.
        groupManager = injectors.groupManager();

        // Init view and variables
        this.proposal = proposal;
        // The content replaces the progress indicator once the proposal is available.
        contentLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);

        recyclerView = (SwipeDynamicList) findViewById(R.id.duo_proposal_recycler_view);
        // Refresh is hooked up only here, after groupManager has been set above.
        recyclerView.setOnRefreshListener(DuoProposalActivity.this);

        // Initialize groups adapter
        adapter = new GroupsAdapter(this.proposal, this, this);
        // The adapter already exists, so groups returned by this request have somewhere to go even
        // though it is attached to the list just after.
        loadGroups();

        recyclerView.setAdapter(adapter);

        View emptyView = findViewById(R.id.activity_duo_proposal_groups_empty_view);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Both depend on state set above: the menu needs proposal, and the cover highlight needs
        // adapter.
        updateMenuVisibility();
        refreshCoverState();
        getWindow().getDecorView().getViewTreeObserver()
                .addOnPreDrawListener(new TransitionNameOnPreDrawListener(this));
    }

    /**
     * Launch a request to get groups.
     */
    private void loadGroups() {
        groupManager
                .getGroupsByProposal(proposal.getUuid(), null, new DuoProposalGroupsCallback(this));
    }

    /**
     * Assert that the extras needed to start the activity are present.
     *
     * @param extras {@link android.os.Bundle} to check.
     */
    private void checkExtras(Bundle extras) {
        // Only the key's presence is checked. A key mapped to null passes, and extractProposalId
        // then returns null.
        if (extras == null || !extras.containsKey(EXTRA_PROPOSAL_ID)) {
            throw new IllegalArgumentException(
                    "Missing extras. Please use DuoProposalActivity#start()");
        }
    }

    /**
     * Extract the proposal id from the specified bundle.
     *
     * @param extras {@link android.os.Bundle} to read.
     * @return a {@link java.lang.String} that represents the proposal id or {@code null} if the
     * extras does not contain it.
     */
    private String extractProposalId(Bundle extras) {
        return extras.getString(EXTRA_PROPOSAL_ID);
    }

    @Override
    public void onGroupViewSelected(Group group, View view) {
        // Opens the full cover player for the group, whereas onGroupSelected plays it on the
        // shared player without leaving this screen.
        CoverPlayerActivity.startWithCover(this, GroupCover.create(group, proposal));
    }

    @Override
    public void onGroupSelected(Group group) {
        // A group without a compiled link is ignored, so tapping its row plays nothing.
        if (group.getCompiledLink() != null) {
            // Create cover
            GroupCover cover = GroupCover.create(group, this.proposal);
            // Play cover on remote player
            coverPlayer.play(cover);
        }
    }

    @Override
    public void playProposal(Proposal proposal) {
        // Builds the cover from the proposal shown on this screen; the proposal argument is not
        // read.
        Cover cover = CoverUtils.createProposalCover(this.proposal);

        coverPlayer.play(cover);
    }

    @Override
    public void openUserProfile(BasicUser user, View view) {
        UserProfileActivity.start(this, user.getUuid());
    }

    @Override
    public void startProposal(Proposal proposal) {
        // Not used in this view
    }

    @Override
    public void openCoverPlayer(Proposal proposal, View view) {
        // Unlike playProposal, this method uses the proposal passed in.
        CoverPlayerActivity.startWithCover(this, CoverUtils.createProposalCover(proposal));
    }

    @Override
    public void onPlayStateChanged(int state) {
        updateCoverState(state);
    }

    @Override
    public void onSeekToggled(CustomSeekBar seekBar, boolean isSeeking) {
    }

    @Override
    public void onSeekProgress(CustomSeekBar seekBar, float progress) {

    }

    /**
     * Refresh cover state.
     */
    private void refreshCoverState() {
        updateCoverState(coverPlayer.getState());
    }

    /**
     * Update cover state identified by the {@link com.belberio.apps.karaokey.v2.cover.CoverStateListener}.
     * This method used the cover
     * info in common with the {@link com.belberio.apps.karaokey.adapters.GroupsAdapter} to update it to
     * change the play layout.
     *
     * @param state Integer representing cover state.
     */
    private void updateCoverState(int state) {
        // Trace: if the current cover is a GroupCover for group "g1" and state is 1, the adapter
        // marks "g1" as playing. A ProposalCover contributes its proposal uuid instead. Any other
        // state, or any other cover type, leaves nothing marked.
        Cover cover = coverPlayer.getCurrentCover();
        String playingId;
        // If current cover is a proposal cover
        if (cover instanceof ProposalCover) {
            ProposalCover proposalCover = (ProposalCover) cover;
            playingId = proposalCover.getProposalUuid();
        } else if (cover instanceof GroupCover) { // Else if is a group cover
            GroupCover groupCover = (GroupCover) cover;
            playingId = groupCover.getGroup().getUuid();
        } else {
            playingId = null;
        }

        // adapter stays null until showProposal, so state updates that arrive earlier are dropped;
        // the refreshCoverState call in showProposal catches up.
        if (adapter != null) {
            if (state == 1) {
                adapter.setPlayingUuid(playingId);
            } else {
                adapter.setPlayingUuid(null);
            }
        }
    }

    /**
     * Create a listener to listen for feeds updates.
     *
     * @return the created listener.
     */
    private ProposalListener createFeedListener() {
        return new DuoProposalUpdateListener(this);
    }

    /**
     * Create an intent to start the activity.
     *
     * @param context      {@link android.content.Context} to start the activity.
     * @param proposalUuid Proposal uuid to display when the activity is started.
     * @return a new {@link android.content.Intent}.
     */
    public static Intent createIntent(Context context, String proposalUuid) {
        Intent intent = new Intent(context, DuoProposalActivity.class);

        // Non-Activity callers need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // This is the key that checkExtras requires. A null uuid still passes that check because
        // the key is present.
        intent.putExtra(EXTRA_PROPOSAL_ID, proposalUuid);

        return intent;
    }

}
