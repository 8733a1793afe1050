/*
 * Screen where a user chooses how to sing one karaoke: solo, duet with a part picked in the
 * selection view, group, or joining an open call through FindAProposalActivity. Launch extras
 * carry the karaoke id, title and cover. setupContent reads them, blurs the cover into the
 * background, disables the join button and asks the proposal manager whether an open call exists,
 * and showNoOpenCall or showJoinable update the bottom card to match. Create buttons first pass an
 * ownership check. selectedMode, set by selectMode or onCreateClicked, is replayed by
 * applyPendingMode when the unlock request returns result 36. Between onResume and onPause, active
 * tracks whether a headset is plugged in, and a plug-in dismisses the no-headset dialog.
 */
package com.belberio.apps.karaokey.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragment;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.managers.analytics.SelectKaraokeAnalytics;
import com.belberio.apps.karaokey.managers.audio.HeadsetListener;
import com.belberio.apps.karaokey.managers.audio.HeadsetMonitor;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.util.BlurTransformation;
import com.belberio.apps.karaokey.util.ProposalLauncher;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.KaraokeSelectionView;
import com.belberio.apps.karaokey.views.OnOptionSelectedListener;
import com.belberio.apps.yousing.R;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

public class KaraokeSelectionActivity extends ConfiguredActivity implements View.OnClickListener, NoHeadsetsDialogFragmentCallback,
        HeadsetListener, OnOptionSelectedListener {

    /** Request code */
    private static final int REQUEST_CODE_UNLOCK_KARAOKE = 35;

    /** Extras */
    private static final String EXTRA_KARAOKE_ID = "KaraokeSelectionActivity.Extra.EXTRA_KARAOKE_ID";
    /**
     * Only the id and title are required extras; the cover is neither checked nor required, so it
     * may be null.
     */
    private static final String EXTRA_KARAOKE_TITLE = "KaraokeSelectionActivity.Extra.EXTRA_KARAOKE_TITLE";
    private static final String EXTRA_KARAOKE_COVER = "KaraokeSelectionActivity.Extra.EXTRA_KARAOKE_COVER";

    /** Data */
    protected String karaokeId;
    protected String karaokeTitle;
    private String cover;

    /** Views */
    private ImageView coverView;
    private KaraokeSelectionView selectionView;
    private ImageView communityIcon;
    private View searchingCommunityView;
    View progressCommunityText;
    private TextView titleView;
    private TextView subtitleView;
    private View singFreeButton;
    private View freePanel;

    /** Other */
    NoHeadsetsDialogFragment dialog;
    /**
     * Tracks whether a headset is plugged in; refreshed in onResume and on every headset change.
     */
    boolean active;
    // Pending creation mode: 0 solo, 1 duet, 2 group, -1 none
    int selectedMode = -1;

    /** Other */
    Tracker tracker;

    /** Managers */
    HeadsetMonitor headsetMonitor;

    /**
     * Start the activity
     *
     * @param context  a context
     * @param karaoke a karaoke
     */
    public static void start(Context context, Karaoke karaoke) {
        Preconditions.checkNotNull(karaoke);
        // Delegates with the karaoke's own id, title and cover.
        start(context, karaoke.getUuid(), karaoke.getTitle(), karaoke.getCover());
    }

    /**
     * Start the activity
     *
     * @param context     a context
     * @param karaokeId     a karaoke id
     * @param karaokeTitle a karaoke title
     */
    public static void start(Context context, String karaokeId, String karaokeTitle, String cover) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(karaokeId);
        Preconditions.checkNotNull(karaokeTitle);

        // Analytics
        AppComponent component = MyApp.from(context).getAppComponent();
        SelectKaraokeAnalytics.openSelectionActivity(component.tracker(), karaokeId);

        Bundle extras = new Bundle();
        extras.putString(EXTRA_KARAOKE_ID, karaokeId);
        extras.putString(EXTRA_KARAOKE_TITLE, karaokeTitle);
        extras.putString(EXTRA_KARAOKE_COVER, cover);

        launch(context, extras);
    }

    private static void launch(Context context, Bundle extras) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(extras);

        // The cover preview is stopped here and again in every onStart.
        MyApp.from(context).getAppComponent().coverPlayerController().stop();
        Intent intent = new Intent(context, KaraokeSelectionActivity.class);
        intent.putExtras(extras);

        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        setContentView(R.layout.activity_karaoke_selection);

        AppComponent component = MyApp.from(this).getAppComponent();

        ProposalManager proposalManager = component.proposalManager();

        StatusBarUtils.setTranslucentStatusBar(this, true);
        Toolbar toolBar = (Toolbar) findViewById(R.id.activity_karaoke_selection_tool_bar);
        setSupportActionBar(toolBar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // checkExtras throws IllegalStateException when the bundle, the id or the title is
        // missing, so readExtras can read the bundle without null checks.
        checkExtras(extras);
        readExtras(extras);

        // Views are looked up before setupViews, which uses the fields that findViews assigns.
        findViews();
        setupViews();

        // The open-call check runs last, after the bottom card views it updates exist.
        proposalManager.checkOpenCall(karaokeId, new KaraokeSelectionCallback(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation follows the same path as back, so an open part selection is closed
                // first.
                exitSelection();
                break;
        }

        // Returns true for every item, so no menu item reaches default handling.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MyApp.from(this).getAppComponent().coverPlayerController().stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration pairs with removal in onPause, so this activity receives headset changes
        // only between resume and pause; active is read directly here because changes during that
        // gap were not delivered to it.
        headsetMonitor.addListener(this);
        active = headsetMonitor.isPlugged();
    }

    @Override
    protected void onPause() {
        headsetMonitor.removeListener(this);
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        exitSelection();
    }

    @Override
    protected void applyConfig(AppComponent getConfigApplicationComponent) {
        getConfigApplicationComponent.inject(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The join button goes straight to FindAProposalActivity; any other click (solo, duet or
        // group) first passes through the ownership check, whose listener receives the clicked
        // view id.
        if (viewId == R.id.activity_karaoke_selection_sing_free) {
            // Analytics
            SelectKaraokeAnalytics.openFindProposal(tracker);
            FindAProposalActivity.start(this, karaokeId, karaokeTitle);
        } else {
            ProposalLauncher.checkKaraokeOwnership(karaokeId, this, new KaraokeSelectionUnlockListener(this, viewId));
        }
    }

    @Override
    public void onTagSelected(String tag) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_UNLOCK_KARAOKE) {
            // Result 36 records an "unlock" conversion and replays the pending mode; result 37
            // only records "vip"; any other result, including a cancel, records a return from the
            // store.
            if (resultCode == 36) {
                SelectKaraokeAnalytics.storeConversion(tracker, "unlock");
                applyPendingMode();
            } else if (resultCode == 37) {
                SelectKaraokeAnalytics.storeConversion(tracker, "vip");
            } else {
                SelectKaraokeAnalytics.backStore(tracker);
            }
        } else if (requestCode == FindAProposalActivity.REQUEST_CODE_STARTFORRESULT) {
            // A cancel from the find-a-proposal screen is logged, while RESULT_OK closes this
            // screen as well.
            if (resultCode == RESULT_CANCELED) {
                SelectKaraokeAnalytics.backFindProposal(tracker);
            } else if (RESULT_OK == resultCode) {
                finish();
            }
        }
    }

    @Override
    public void onOptionSelected(int offset) {
        // Reached once a part is chosen in the selection view; the duet recording uses mode 2 with
        // the chosen offset and a group size of 1.
        SelectKaraokeAnalytics.startKaraokeFromSelectionView(tracker, "duo");
        launchRecord(createIntent(2, offset, karaokeId, 1));
    }

    private RecordIntent createIntent(int mode, int offset, String karaokeId, int groupSize) {
        // The argument order differs from RecordIntent's constructor: createIntent(1, 1023, id, 1)
        // builds RecordIntent(1, id, 1023, 1).
        return new RecordIntent(mode, karaokeId, offset, groupSize);
    }

    private void checkExtras(Bundle extras) {
        if (extras == null || !extras.containsKey(EXTRA_KARAOKE_ID)
                || !extras.containsKey(EXTRA_KARAOKE_TITLE)) {
            throw new IllegalStateException("Missing extras. Please use KaraokeSelectionActivity#start() methods");
        }
    }

    private void readExtras(Bundle extras) {
        karaokeId = extras.getString(EXTRA_KARAOKE_ID);
        karaokeTitle = extras.getString(EXTRA_KARAOKE_TITLE);
        cover = extras.getString(EXTRA_KARAOKE_COVER);
    }

    private void findViews() {
        freePanel = findViewById(R.id.activity_karaoke_selection_free_panel);
        communityIcon = (ImageView) findViewById(R.id.activity_karaoke_selection_community);
        selectionView = (KaraokeSelectionView) findViewById(R.id.activity_karaoke_selection_view);
        coverView = (ImageView) findViewById(R.id.activity_karaoke_selection_cover);
        searchingCommunityView = findViewById(R.id.activity_karaoke_selection_searching_community);
        progressCommunityText = findViewById(R.id.activity_karaoke_selection_progress_community_text);
        titleView = (TextView) findViewById(R.id.tv_bottom_card_title);
        subtitleView = (TextView) findViewById(R.id.tv_bottom_card_subtitle);
        singFreeButton = findViewById(R.id.activity_karaoke_selection_sing_free);

        findViewById(R.id.activity_karaoke_selection_create_solo).setOnClickListener(this);
        findViewById(R.id.activity_karaoke_selection_create_duet).setOnClickListener(this);
        findViewById(R.id.activity_karaoke_selection_create_group).setOnClickListener(this);
        singFreeButton.setOnClickListener(this);
    }

    private void setupViews() {
        setTitle(karaokeTitle);

        // The free panel stays hidden until showJoinable makes it visible.
        freePanel.setVisibility(View.GONE);

        selectionView.setOnKaraokeSelectionClickListener(this);

        progressCommunityText.setVisibility(View.GONE);
        // The progress text starts hidden, and a runnable is posted to run on it 200 ms later.
        progressCommunityText.postDelayed(new KaraokeSelectionShowViewRunnable(this), 200L);

        // The blur transformation is built from the cover value, and dark_rect shows while the
        // image loads.
        Picasso.with(this)
                .load(cover)
                .transform(BlurTransformation.ofLargeRadius(cover))
                .placeholder(R.drawable.dark_rect)
                .into(coverView);

        // The join button starts disabled and the community icon hidden; showJoinable re-enables
        // the button, and both show methods make the icon visible again.
        disableSingFree();
    }

    private void disableSingFree() {
        singFreeButton.setEnabled(false);
        ProgressBar drawable = (ProgressBar) findViewById(R.id.activity_karaoke_selection_progress_community);
        // Tints the spinner's indeterminate drawable white with SRC_ATOP.
        drawable.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

        communityIcon.setVisibility(View.GONE);
    }

    final void showNoOpenCall() {
        Resources resources = getResources();
        titleView.setText(resources.getString(R.string.karaoke_selection_no_open_call_title));
        subtitleView.setText(resources.getString(R.string.karaoke_selection_no_open_call_subtitle));
        freePanel.setVisibility(View.GONE);
        searchingCommunityView.setVisibility(View.GONE);
        communityIcon.setVisibility(View.VISIBLE);
        // The icon is greyed with the disable colour filter when no open call exists.
        communityIcon.setColorFilter(ContextCompat.getColor(this, R.color.activity_karaoke_selection_disable_img), PorterDuff.Mode.SRC_ATOP);
    }

    final void showJoinable() {
        Resources resources = getResources();
        searchingCommunityView.setVisibility(View.GONE);
        communityIcon.setVisibility(View.VISIBLE);
        freePanel.setVisibility(View.VISIBLE);

        singFreeButton.setEnabled(true);
        titleView.setText(resources.getString(R.string.karaoke_selection_join_title));
        subtitleView.setText(resources.getString(R.string.karaoke_selection_join_subtitle));
    }

    private void exitSelection() {
        // Back first closes an open part selection; only when none is shown does it finish the
        // activity, and each branch logs its own analytics event.
        if (selectionView.isSelectionActive()) {
            // Analytics
            SelectKaraokeAnalytics.backSelectionView(tracker, "select-part");

            selectionView.hide();
        } else {
            // Analytics
            SelectKaraokeAnalytics.backSelectionActivity(tracker);
            finish();
        }
    }

    private void launchRecord(RecordIntent data) {
        // The screen closes only when ProposalLauncher returns true; on false it stays open.
        if (ProposalLauncher.launchRecord(data, this)) {
            finish();
        }
    }

    /**
     * select the user selection
     *
     * @param viewId viewId
     */
    final void selectMode(int viewId) {
        // Only records the mode; any other id leaves selectedMode unchanged.
        switch (viewId) {
            case R.id.activity_karaoke_selection_create_solo:
                selectedMode = 0; break;
            case R.id.activity_karaoke_selection_create_duet:
                selectedMode = 1; break;
            case R.id.activity_karaoke_selection_create_group:
                selectedMode = 2; break;
        }
    }

    /**
     * Handle creation for selected mode
     *
     * @param viewId id of the selected button
     */
    final void onCreateClicked(int viewId) {
        // Solo and group start recording at once with offset 1023 and group size 1 and differ only
        // in mode, 1 against 3; duet opens the part selection instead, and its recording starts
        // later in onOptionSelected.
        switch (viewId) {
            case R.id.activity_karaoke_selection_create_solo:
                // Analytics
                selectedMode = 0;
                SelectKaraokeAnalytics.startKaraokeFromSelectionView(tracker, "solo");

                launchRecord(createIntent(1, 1023, karaokeId, 1));
                break;
            case R.id.activity_karaoke_selection_create_duet:
                selectedMode = 1;
                selectionView.show();
                break;
            case R.id.activity_karaoke_selection_create_group:
                selectedMode = 2;
                // Analytics
                SelectKaraokeAnalytics.startKaraokeFromSelectionView(tracker, "group");

                launchRecord(createIntent(3, 1023, karaokeId, 1));
                break;
        }
    }

    private void applyPendingMode() {
        // Mirrors onCreateClicked for the stored mode; -1 or any other value does nothing.
        switch (selectedMode) {
            case 0:
                launchRecord(createIntent(1, 1023, karaokeId, 1));
                break;
            case 1:
                selectionView.show();
                break;
            case 2:
                launchRecord(createIntent(3, 1023, karaokeId, 1));
                break;
        }

        // Reset afterwards so that a single unlock result replays a choice at most once.
        selectedMode = -1;
    }

    @Override
    public void onHeadsetStateChanged(boolean pluggedIn, boolean hasMicrophone) {
        active = pluggedIn;

        // Only a plug-in while the dialog is showing dismisses it, and the field is nulled so
        // later events skip the check; unplugging only updates active.
        if (active && dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
