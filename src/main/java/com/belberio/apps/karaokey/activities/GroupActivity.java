/*
 * Shows the comments of a proposal, or of a group or duo built on it, below a header with the
 * karaoke cover and a cover seek bar for playback. setupContent reads the proposal id and the
 * optional group id, then requests the proposal. bindGroup needs the proposal to be set: it stores
 * the group, sets the player cover and calls the private setupContent() that builds the toolbar,
 * the images and the comment list. Comments are fetched 50 at a time, from the group when the
 * proposal's group size code is nonzero and a group is bound, and from the proposal otherwise; a
 * refresh first clears the matching cache. Headset state is followed while the screen is resumed,
 * so the headset warning from the floating button can close and launch the proposal once one is
 * plugged in.
 */
package com.belberio.apps.karaokey.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.adapters.CommentsAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.managers.audio.HeadsetListener;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.comment.CommentListener;
import com.belberio.apps.karaokey.managers.comment.CommentManager;
import com.belberio.apps.karaokey.managers.group.GroupManager;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.Comment;
import com.belberio.apps.karaokey.models.Group;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.ProposalLauncher;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.v2.cover.CoverSeekBarView;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.viewholders.CommentHeaderListener;
import com.belberio.apps.karaokey.viewholders.UserPictureClickListener;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import retrofit.RetrofitError;

/**
 * Displays all the comments of a group or a duo
 */
@Deprecated
public class GroupActivity extends ConfiguredActivity implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener
        , View.OnClickListener
        , NoHeadsetsDialogFragmentCallback
        , HeadsetListener
        , CommentListener
        , LoadMoreListener {

    /**
     * Mandatory: validateExtras rejects an intent without it.
     */
    private static final String PROPOSAL_ID_ARG = "GroupActivity.PROPOSAL_ID_ARG";
    /**
     * Optional: start() adds it only when non-null, and readExtras then leaves groupId null.
     */
    private static final String GROUP_ID_ARG = "GroupActivity.GROUP_ID_ARG";

    /**
     * Asked for the current user on each menu refresh, with the answer going to
     * GroupUserStatusCallback.
     */
    UserManager userManager;

    ProposalManager proposalManager;

    /**
     * This activity is registered as its listener from setupContent until onTeardown; it also
     * serves every comment page and cache clear.
     */
    CommentManager commentManager;

    GroupManager groupManager;
    /**
     * Monitors the headset connection.
     */
    HeadsetMonitor headsetMonitor;
    /**
     * Kept so that plugging in a headset while the dialog is showing closes it and launches the
     * proposal; reset to null afterwards.
     */
    private NoHeadsetsDialogFragment noHeadsetsDialog;

    String proposalId;
    /**
     * refreshMenu, onClick and onCommentCreated check it for null; bindGroup, setupContent(),
     * onLoadMore and onRefresh use it without a check.
     */
    Proposal proposal;

    String groupId;
    /**
     * Null for a solo proposal or an empty group or duo; together with the group size code it
     * decides between group and proposal comments.
     */
    Group group;

    /**
     * Created in setupContent() and bound to the proposal, the group and the duo guest.
     */
    CommentsAdapter adapter;
    /**
     * Shows the comments with two headers and no pagination loader; this activity is both its
     * load-more and its refresh listener.
     */
    SwipeDynamicList recyclerView;

    /* -------------------------------------------------------------- */
    /*  Views                                                         */
    /* -------------------------------------------------------------- */
    private Toolbar toolbar;
    private TextView titleView;
    private FloatingActionButton fab;
    /**
     * bindGroup gives it the proposal cover in every branch.
     */
    private CoverSeekBarView coverSeekBar;
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*  Menu items                                                    */
    /* -------------------------------------------------------------- */
    Menu menu;
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*   Header                                                       */
    /* -------------------------------------------------------------- */
    private ImageView headerPicture;

    /**
     * Filled with a blurred, center-cropped cover in setupContent().
     */
    private ImageView headerBackground;
    /* -------------------------------------------------------------- */

    /**
     * Indicates if headset is connected.
     */
    private boolean headsetConnected;

    /**
     * Set only for a duo, meaning a bound group and a nonzero group size; otherwise it stays null
     * when it is passed to adapter.bind.
     */
    private BasicUser duoGuest;

    /**
     * Opens the comments of a proposal, or of its group when groupId is not null.
     */
    public static void start(Context context, String proposalId, String groupId) {
        // A null groupId is left out of the extras, not stored as null.
        Intent intent = new Intent(context, GroupActivity.class);
        intent.putExtra(PROPOSAL_ID_ARG, proposalId);
        if (groupId != null) intent.putExtra(GROUP_ID_ARG, groupId);
        context.startActivity(intent);
    }

    /* -------------------------------------------------------------- */
    /*  LIFECYCLE                                                     */
    /* -------------------------------------------------------------- */
    @Override
    protected void setupContent(Bundle save) {
        super.setupContent(save);

        // Registered here and removed in onTeardown; events arriving before the adapter exists
        // would reach a null adapter.
        commentManager.addListener(this);

        Bundle extras = getIntent().getExtras();
        // Throws IllegalStateException when the proposal id is missing, so readExtras can read it
        // without checks.
        validateExtras(extras);
        readExtras(extras);

        setContentView(R.layout.activity_group);
        bindViews();

        // Only the proposal is requested here; the views are filled later, when bindGroup calls
        // setupContent().
        proposalManager.fetchProposal(proposalId, new GroupProposalCallback(this));
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();

        // Pairs with the registration in setupContent, so the manager stops calling a torn-down
        // activity.
        commentManager.removeListener(this);
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    private void bindViews() {
        recyclerView = (SwipeDynamicList) findViewById(R.id.activity_group_recycler_view);
        toolbar = (Toolbar) findViewById(R.id.activity_group_toolbar);
        titleView = (TextView) findViewById(R.id.activity_group_title);
        headerBackground = (ImageView) findViewById(R.id.activity_group_header_background);
        headerPicture = (ImageView) findViewById(R.id.activity_group_header_picture);
        coverSeekBar = (CoverSeekBarView) findViewById(R.id.activity_group_cover_seek_bar);
        fab = (FloatingActionButton) findViewById(R.id.activity_group_fab);
    }

    @SuppressLint("SetTextI18n")
    private void setupContent() {
        // setup toolbar
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The action bar title stays empty because titleView shows the karaoke title.
            actionBar.setTitle("");
        }

        // title
        titleView.setText(proposal.getKaraoke().getTitle());

        // fab
        fab.setOnClickListener(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // setElevation exists only from Lollipop; older versions keep the default look.
            fab.setElevation(getResources().getDimensionPixelSize(R.dimen.activity_group_fab_elevation));
        }

        // cover images
        String sizeQualifier = (isTenInch) ? "?size=500" : "";
        Picasso loader = Picasso.with(this);
        // On ten-inch screens "?size=500" is added to the cover URL for the blurred background;
        // the proposal uuid is passed to BlurTransformation.
        loader.load(proposal.getKaraoke().getCover() + sizeQualifier)
                .transform(new BlurTransformation(proposal.getUuid(), 2, 2))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.dark_rect)
                .error(R.drawable.ic_cover_blur)
                .into(headerBackground);

        // The sharp header picture always uses the cover URL as given, with no size qualifier.
        loader.load(proposal.getKaraoke().getCover()).fit().centerCrop()
                .placeholder(R.drawable.ic_default_cover)
                .into(headerPicture);

        // init recycler view
        View emptyView = findViewById(R.id.group_activity_empty_view);
        // adapterListener and itemListener are final field initializers, so both exist before this
        // constructor call.
        adapter = new CommentsAdapter(this, adapterListener, itemListener);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        recyclerView.setRecyclerViewAlwaysVisible(true);
        recyclerView.setHasTwoHeaders(true);
        recyclerView.setHasPaginationLoader(false);
        recyclerView.addListener(this);
        recyclerView.setOnRefreshListener(this);

        // Bound before any comment request, so the headers show the proposal, group and duo guest
        // from the start.
        adapter.bind(proposal, group, duoGuest);

        // start async loading
        if (ProposalStates.getGroupSizeCode(proposal) != 0 && group != null) {
            // Group comments are used only when both conditions hold; for example, a group size
            // code of 2 with a null group falls back to proposal comments.
            loadGroup(proposalId, group.getUuid());
        } else {
            loadProposal(proposalId);
        }

        // The menu may already exist from onCreateOptionsMenu; refreshMenu does nothing until both
        // the proposal and the menu are set, so it is called from both places.
        refreshMenu();
    }

    private void loadProposal(String proposalId) {
        // Proposal comments go to GroupCommentsRefreshCallback, while group comments in loadGroup
        // go to GroupCommentsPageCallback.
        commentManager.fetchProposalComments(proposalId, 50, new GroupCommentsRefreshCallback(this));
    }

    private void loadGroup(String proposalId, String groupId) {
        commentManager.fetchGroupComments(proposalId, groupId, 50, new GroupCommentsPageCallback(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so that refreshMenu can run again once the proposal is available.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_group_and_duo_proposal, menu);

        refreshMenu();

        return true;
    }

    private void refreshMenu() {
        if (proposal == null) return;
        if (menu == null) return;

        userManager.fetchCurrentUser(new GroupUserStatusCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Starts true; only the default branch reports the item as unhandled.
        boolean processed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                supportFinishAfterTransition();
                break;

            case R.id.menu_group_and_duo_proposal_edit:
                // Edit receives the whole proposal, while invite below receives only its uuid.
                EditionProposalActivity.start(this, proposal);
                break;

            case R.id.menu_group_and_duo_proposal_invite:
                ShareProposalActivity.start(this, proposal.getUuid());
                break;

            default:
                processed = false;
                break;
        }

        return processed;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_group_fab:
                // Clicks that happen before the proposal is set are ignored.
                if (proposal != null) {
                    // A closed proposal sends the user to karaoke selection for the same karaoke
                    // instead of launching it.
                    if (proposal.getStatus().equalsIgnoreCase("closed")) {
                        KaraokeSelectionActivity.start(this, proposal.getKaraoke());
                    } else if (!headsetConnected && ProposalStates.getGroupSizeCode(proposal) == 2) {
                        noHeadsetsDialog = NoHeadsetsDialogFragment.newInstance(1);
                        noHeadsetsDialog.show(getSupportFragmentManager(), "NoHeadsetsDialog");
                    } else {
                        ProposalLauncher.launchProposal(proposal, this);
                    }
                }

                break;

            default:
                // Only the floating button has this listener, so any other view throws.
                throw new IllegalArgumentException("Unsupported view clicked. Found: " + view);
        }
    }
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*  LIFECYCLE AUXILIARY METHODS                                   */
    /* -------------------------------------------------------------- */
    final void bindGroup(Group group) {
        // Requires the proposal to be set already, because every branch below reads it.
        this.group = group;

        // A null group means a solo proposal or an empty group or duo; it throws if the proposal
        // has no compiled link.
        if (group == null) { // SOLO / group or duo empty
            if (proposal.getCompiledLink() == null) {
                throw new IllegalStateException("Record Path is null FOR SOLO/Group or duo empty : proposalId -> " + proposal.getUuid());
            }
            coverSeekBar.setCover(CoverUtils.createProposalCover(proposal));
        } else {
            // With a group present, the group's compiled link is required: group size 0 is treated
            // as a group and any other size as a duo.
            String recordPath = group.getCompiledLink();
            if (proposal.getGroupSize() == 0) {
                if (recordPath == null) {
                    throw new IllegalStateException("Record Path is null for GROUP : proposalId -> " + proposal.getUuid() + " groupId -> " + group.getUuid());
                }
                coverSeekBar.setCover(CoverUtils.createProposalCover(proposal));
            } else {
                if (recordPath == null) {
                    throw new IllegalStateException("Record Path is null for DUO : proposalId -> " + proposal.getUuid() + " groupId -> " + group.getUuid());
                }

                // Only the duo branch records the guest, which the adapter shows in its headers.
                duoGuest = group.getDuoGuest();

                coverSeekBar.setCover(CoverUtils.createProposalCover(proposal));
            }
        }
        // Runs last, so the views are built with group and duoGuest already set.
        setupContent();
    }

    private void readExtras(Bundle extras) {
        proposalId = extras.getString(PROPOSAL_ID_ARG);
        if (extras.containsKey(GROUP_ID_ARG)) groupId = extras.getString(GROUP_ID_ARG);
    }

    private void validateExtras(Bundle extras) {
        if (extras == null || !extras.containsKey(PROPOSAL_ID_ARG)) {
            throw new IllegalStateException("Missing extras. Please use one of the starts methods");
        }
    }
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*  CALLBACKS                                                     */
    /* -------------------------------------------------------------- */
    private final CommentHeaderListener adapterListener = new AddCommentCallback(this);

    /**
     * Handles taps on user pictures in the comment list; like adapterListener, it is built with
     * this activity as a field initializer.
     */
    private final UserPictureClickListener itemListener = new GroupUserClickListener(this);

    @Override
    public void onLoadMore(DynamicList list) {
        // Uses the same group-or-proposal choice as setupContent(), so further pages come from the
        // same source.
        if (ProposalStates.getGroupSizeCode(proposal) != 0 && group != null) {
            loadGroup(proposalId, group.getUuid());
        } else {
            loadProposal(proposalId);
        }
    }

    @Override
    public void onRefresh() {
        if (ProposalStates.getGroupSizeCode(proposal) != 0 && group != null) {
            // The cache of the list being shown is cleared before reloading, so the refresh
            // fetches fresh data.
            commentManager.clearGroupCache();
            loadGroup(proposalId, group.getUuid());
        } else {
            commentManager.clearProposalCache();
            loadProposal(proposalId);
        }
    }
    /* -------------------------------------------------------------- */

    /* -------------------------------------------------------------- */
    /*                    HeadsetListener methods                     */
    /* -------------------------------------------------------------- */

    @Override
    protected void onResume() {
        super.onResume();

        // The state is read right away, so a headset plugged in while paused is seen without
        // waiting for an event.
        headsetMonitor.addListener(this);
        headsetConnected = headsetMonitor.isPlugged();
    }

    @Override
    protected void onPause() {

        // Removed before super.onPause, so no headset events reach the activity after this point.
        headsetMonitor.removeListener(this);
        super.onPause();
    }

    @Override
    public void onHeadsetStateChanged(boolean isPlugged, boolean hasMicrophone) {
        headsetConnected = isPlugged;

        // Acts only when a headset is plugged in while the warning is visible: the dialog closes
        // and the proposal launches. Unplugging only updates the flag.
        if (headsetConnected && noHeadsetsDialog != null && noHeadsetsDialog.getDialog() != null && noHeadsetsDialog.getDialog().isShowing()) {
            noHeadsetsDialog.dismiss();
            noHeadsetsDialog = null;
            ProposalLauncher.launchProposal(proposal, this);
        }
    }
    /* -------------------------------------------------------------- */

    /* -------------------------------------*
     *
     * CommentListener Methods
     *
     *--------------------------------------*/

    @Override
    public void onCommentRequested(int requesterId, String proposalId, String groupId) {
        // The loading state set here is cleared by onCommentCreated or onCommentCreateFailed.
        adapter.setLoading(true);
    }

    @Override
    public void onCommentCreated(int requesterId, String groupId, String proposalId, Comment result) {
        // A group comment comes with its group id alone, a proposal comment with its proposal id.
        String shownGroupId = (proposal != null && ProposalStates.getGroupSizeCode(proposal) != 0 && group != null) ? group.getUuid() : null;
        // Example: when group g1 is shown, a comment with groupId g1 is added. When proposal p1 is
        // shown without a group, one with proposalId p1 is added; TextUtils.equals also accepts
        // two nulls. Comments for anything else are skipped.
        if (shownGroupId != null ? shownGroupId.equals(groupId) : TextUtils.equals(this.proposalId, proposalId)) {
            adapter.addComment(result);
        }
        // Cleared whether or not the comment belonged to this screen.
        adapter.setLoading(false);
    }

    @Override
    public void onCommentCreateFailed(int requesterId, String proposalId, String groupId, RetrofitError retrofitError) {
        // The error goes to handleRetrofitError, and loading ends as it does on success.
        handleRetrofitError(retrofitError);
        adapter.setLoading(false);
    }

    /**
     * Choices from the no-headsets dialog are ignored; launching after the warning happens only
     * through onHeadsetStateChanged.
     */
    @Override
    public void onTagSelected(String tag) {

    }
}
