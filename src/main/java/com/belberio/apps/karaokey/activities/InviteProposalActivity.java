/*
 * Lets the author of a pending proposal pick followers to invite, then submits the proposal with
 * that selection. setupContent reads the PendingProposal from the intent, builds the guest grid
 * and requests the current user. setupDetails, which needs user to be set, fills the header with
 * the user and karaoke details and loads up to 50 followers, which showGuests puts into the grid.
 * Tapping a card adds or removes its uuid in selectedUuids, and the list is kept across recreation
 * in the saved instance state. The validate menu item builds a TrackGroupRequest for the proposal
 * manager, while back asks for confirmation before deleting the recorded voice file and finishing.
 */
package com.belberio.apps.karaokey.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.adapters.KaraokeGridAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.proposal.PendingProposal;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.Records;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.network.request.TrackGroupBuilder;
import com.belberio.apps.karaokey.network.request.TrackGroupRequest;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * UI to invite user to a proposal
 */
public class InviteProposalActivity extends ConfiguredActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, OnItemActionListener {

    /** Extras */
    private static final String EXTRA_PENDING_PROPOSAL = "InviteProposalActivity.Extras.EXTRA_PENDING_PROPOSAL";
    /**
     * Bundle key under which the selected uuids are saved and restored.
     */
    private static final String INSTANCE_ID_LIST = "ShareProposalActivity.Bundle.Extras.ID_LIST";

    /**
     * Injected in applyConfig through appComponent.inject.
     */
    protected ProposalManager proposalManager;
    protected RecordManager recordManager;
    protected UserManager userManager;
    protected KaraokeCatalog karaokeManager;

    /** Views */
    View rootView;
    private Toolbar toolbar;
    ProgressBar progressBar;
    SwipeDynamicList guestList;
    private KaraokeGridAdapter guestAdapter;
    private ScaleInAnimationAdapter scaleAdapter;
    private ImageView userPicture;
    private TextView usernameView;
    private TextView descriptionView;
    private ImageView karaokePicture;
    private TextView karaokeTitleView;
    private TextView karaokeArtistView;

    /** Data */
    BasicUser user;
    private PendingProposal proposal;
    /**
     * Set to true by submitProposal; from then on onCreateOptionsMenu inflates nothing, so the
     * validate item is no longer offered.
     */
    boolean sending;
    /**
     * Uuids of the followers ticked in the grid. onItemAction keeps the list free of duplicates,
     * and validate passes it as the invitation list.
     */
    private ArrayList<String> selectedUuids = new ArrayList<>();

    /**
     * Receives the result of fetchCurrentUser; marked done in onTeardown.
     */
    private CurrentUserCallback userListener;

    /**
     * Starts the InviteProposalActivity
     *
     * @param context a context
     * @param pendingProposal         a pendingProposal to edit
     */
    public static void startForProposal(Context context, PendingProposal pendingProposal) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(pendingProposal);

        Intent intent = new Intent(context, InviteProposalActivity.class);
        intent.putExtra(EXTRA_PENDING_PROPOSAL, pendingProposal);

        // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK or startActivity
        // throws; CLEAR_TOP is added in the same case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        // The listener is created before subscribeUsers hands it to the user manager.
        userListener = createUserListener();

        Bundle bundle = getIntent().getExtras();
        // checkExtras throws if the bundle or the proposal extra is absent, so readProposal can
        // read from the bundle without a null check.
        checkExtras(bundle);
        readProposal(bundle);
        setContentView(R.layout.activity_invite_proposal);
        setupViews();
        // The user fetch is started last, after the grid and its adapters exist.
        subscribeUsers();
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        userListener.setDone();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it always opens the delete confirmation, and onPositive
        // handles a positive answer.
        confirmDelete();
    }

    @Override
    public void onPositive(int requestCode, Bundle args) {
        super.onPositive(requestCode, args);

        // Discard record
        if (100 == requestCode) {
            RecordIntent intent = proposal.getRecord().getRecordIntent();
            MyApp.from(this).getAppComponent().voiceStorage().deleteVoiceFile(intent);
            recordManager.saveRecord(null);

            finish();
        }
    }

    @Override
    public void onNegative(int requestCode, Bundle args) {
        super.onNegative(requestCode, args);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While sending, no menu is inflated, so the validate item disappears;
        // invalidateOptionsMenu in submitProposal triggers this rebuild.
        if (!sending) {
            getMenuInflater().inflate(R.menu.menu_edit_proposal, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean processed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation goes through onBackPressed, so it also asks for confirmation.
                onBackPressed();
                break;
            case R.id.menu_edit_proposal_validate:
                validate();
                break;
            default:
                // Unhandled ids return false so that other handlers may process them.
                processed = false;
                break;
        }
        return processed;
    }

    @Override
    public void onItemAction(String uuid, boolean selected, View view) {
        // Selecting a uuid that is already selected does nothing, and deselecting removes it. For
        // example, selecting "a", "b", "a" and then deselecting "a" leaves ["b"]. The adapter is
        // handed the list after every change.
        if (selected && !selectedUuids.contains(uuid)) {
            selectedUuids.add(uuid);
        } else if (!selected) {
            selectedUuids.remove(uuid);
        }
        guestAdapter.setSelectedUuids(selectedUuids);
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the list lets the selection survive recreation; onRestoreInstanceState reads it
        // back.
        outState.putStringArrayList(INSTANCE_ID_LIST, selectedUuids);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The restored list replaces the field and is pushed to the adapter, so the restored
        // selections are drawn.
        selectedUuids = savedInstanceState.getStringArrayList(INSTANCE_ID_LIST);
        guestAdapter.setSelectedUuids(selectedUuids);
    }

    private CurrentUserCallback createUserListener() {
        return new InviteProposalUserCallback(this);
    }

    /**
     * Setup layout views
     */
    private void setupViews() {
        guestList = (SwipeDynamicList) findViewById(R.id.activity_invit_proposal_guest_recycler_view);
        View empty = findViewById(R.id.activity_invit_proposal_guest_empty_view);

        // The column count comes from an integer resource and is shared by the adapter, the grid
        // layout manager and the scale wrapper.
        int spanCount = getResources().getInteger(R.integer.invit_activity_user_number_cards);

        guestAdapter = new KaraokeGridAdapter(this, spanCount, R.drawable.ic_default_user, this, R.layout.card_user, true);
        // The adapter receives the same list instance that onItemAction changes.
        guestAdapter.setSelectedUuids(selectedUuids);
        guestList.setEmptyView(empty);
        guestList.setHasHeader(false);
        guestList.setLayoutManager(new GridLayoutManager(this, spanCount));

        scaleAdapter = new ScaleInAnimationAdapter(guestAdapter, spanCount);

        guestList.setScaleAnimatorAdapter(scaleAdapter);
        scaleAdapter.setAnimationDuration(450);
        scaleAdapter.setLastAnimatedPosition(0);
        scaleAdapter.setInterpolator(new AccelerateDecelerateInterpolator());

        guestList.setAdapter(scaleAdapter);
        guestList.addListener(this);
        guestList.setOnRefreshListener(this);
    }

    private void subscribeUsers() {
        userManager.fetchCurrentUser(userListener);
    }

    /**
     * Show in screen the followers list
     */
    final void showGuests(List<BasicUser> guests) {
        // A null list fails fast; an empty list is accepted.
        Preconditions.checkNotNull(guests);

        guestAdapter.setUsers(guests);
        // The grid is bound to scaleAdapter, so that wrapper is the adapter notified.
        scaleAdapter.notifyDataSetChanged();
    }

    /**
     * Find views in layout
     */
    private void findHeaderViews() {
        toolbar = (Toolbar) findViewById(R.id.activity_invit_proposal_toolbar);
        userPicture = (ImageView) findViewById(R.id.activity_invit_proposal_user_picture);
        usernameView = (TextView) findViewById(R.id.activity_invit_proposal_username);
        descriptionView = (TextView) findViewById(R.id.activity_invit_proposal_description);

        // The description view is made visible only when the proposal has non-empty text;
        // otherwise it keeps the visibility set in the layout.
        if (proposal.getDescription() != null && !proposal.getDescription().isEmpty()) {
            descriptionView.setVisibility(View.VISIBLE);
        }

        karaokePicture = (ImageView) findViewById(R.id.activity_invit_proposal_karaoke_picture);
        karaokeTitleView = (TextView) findViewById(R.id.activity_invit_proposal_karaoke_title);
        karaokeArtistView = (TextView) findViewById(R.id.activity_invit_proposal_karaoke_artist);
    }

    /**
     * Submits the proposal's own record, description and privacy together with the current
     * selection.
     */
    private void validate() {
        // Prepare request
        submitProposal(proposal.getRecord(), proposal.getDescription(), proposal.getPrivacy(), selectedUuids);
    }

    /**
     * Setup views with given data
     */
    final void setupDetails() {
        // Get karaoke reference
        Karaoke karaoke = karaokeManager.findKaraoke(proposal.getRecord().getKaraokeId());

        // Setup toolbar
        findHeaderViews();
        // user and proposal must both be set before this runs, since both are dereferenced here;
        // the karaoke shown is looked up in the catalog by the record's karaoke id.
        rootView = findViewById(R.id.activity_invit_proposal_root);
        progressBar = (ProgressBar) findViewById(R.id.activity_invit_proposal_progress_bar);
        toolbar.setTitle(R.string.invite_proposal_title);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Populate views with given data
        Picasso.with(this)
                .load(user.getProfilePicture())
                .fit().centerCrop()
                .placeholder(R.drawable.ic_default_user)
                .into(userPicture);
        usernameView.setText(user.getUsername());
        descriptionView.setText(proposal.getDescription());

        // A failed cover load falls back to the default cover, while the user picture has only a
        // placeholder.
        Picasso.with(this)
                .load(karaoke.getCover())
                .placeholder(R.drawable.ic_default_cover)
                .error(R.drawable.ic_default_cover)
                .into(karaokePicture);
        karaokeTitleView.setText(karaoke.getTitle());
        karaokeArtistView.setText(karaoke.getArtist());

        // Load guest list
        loadGuests();
    }

    private void loadGuests() {
        // Fetches up to 50 followers of the current user; onLoadMore and onRefresh repeat this
        // same request, which takes no offset.
        userManager.getFollowersByUser(user.getUuid(),
                50,
                new InviteProposalListCallback(this));
    }

    /**
     * Check it intent extras are well formatted and complete
     *
     * @param extras extras bundle
     */
    private void checkExtras(Bundle extras) {
        // Missing extras throw IllegalStateException before any field is read.
        if (extras == null
                || !extras.containsKey(EXTRA_PENDING_PROPOSAL)) {
            throw new IllegalStateException("Missing extras. Please use InviteProposalActivity#start() method.");
        }
    }

    /**
     * Read intent extras and populate fields
     *
     * @param extras extras bundle
     */
    private void readProposal(Bundle extras) {
        proposal = extras.getParcelable(EXTRA_PENDING_PROPOSAL);
    }

    private void submitProposal(Record record, String description, String privacy, List<String> invitationList) {
        // Records computes the group size from the record, and build combines it with the privacy.
        int groupSize = Records.getGroupSize(record);

        TrackGroupRequest request = new TrackGroupBuilder()
                .setDescription(description)
                .setInvitationList(invitationList)
                .build(record, groupSize, privacy);

        // The flag is set before the menu is invalidated, so the rebuilt menu already sees it.
        sending = true;

        invalidateOptionsMenu();
        progressBar.setVisibility(View.VISIBLE);

        // The result of the upload arrives in RecordUploadCallback, which receives the record.
        proposalManager.createProposal(request, new RecordUploadCallback(this, record));
    }

    private void confirmDelete() {
        // Request code 100 is the value that onPositive matches.
        ConfirmationDialogFragment
                .newInstanceWithNegativeButton(100,
                        R.string.invite_proposal_dialog_confirmation_delete_record_title,
                        R.string.invite_proposal_dialog_confirmation_delete_record_positive,
                        R.string.invite_proposal_dialog_confirmation_delete_record_negative,
                        getString(R.string.invite_proposal_dialog_confirmation_delete_record_message))
                .show(getSupportFragmentManager(), "confirmationDelete");
    }

    @Override
    public void onLoadMore(DynamicList dynamicList) {
        loadGuests();
    }

    @Override
    public void onRefresh() {
        // Unlike onLoadMore, a pull-to-refresh clears the user manager's caches before requesting
        // the followers again.
        userManager.clearCaches();
        loadGuests();
    }
}
