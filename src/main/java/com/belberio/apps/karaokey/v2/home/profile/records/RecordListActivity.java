/*
 * Shows the completed recordings of one user, whose id must arrive as an intent extra, in a
 * swipe-to-refresh list with a cover player panel. `setupContent` reads the id, binds and wires
 * the views, then registers with the cover player controller so that play-state changes mark the
 * playing row. Each resume, pull-to-refresh and load-more call `loadRecords`, whose
 * `RecordsCallback` turns proposals into covers with `toCovers` and hands them to the adapter. Row
 * taps come back through `RecordCoverListener` to open or play a cover.
 */
package com.belberio.apps.karaokey.v2.home.profile.records;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.DuoProposalActivity;
import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordListActivity extends ConfiguredActivity
        implements SwipeRefreshLayout.OnRefreshListener, CoverStateListener, RecordCoverListener, LoadMoreListener {

    private static final int RECORD_MAX = 50;
    private static final String USER_UUID_ARG = "RecordListActivity.USER_UUID_ARG";

    /**
     * Rejects both a null and an empty user id before anything is launched, because `setupContent`
     * throws when the extra is missing.
     */
    public static void start(Context context, String userUuid) {
        if (TextUtils.isEmpty(userUuid)) {
            throw new IllegalArgumentException("userUUID can't be null");
        }
        Intent intent = new Intent(context, RecordListActivity.class);
        intent.putExtra(USER_UUID_ARG, userUuid);
        context.startActivity(intent);
    }

    /**
     * Set by `RecordListActivity_MembersInjector`, so it must stay package-visible and non-final;
     * the same holds for `proposalManager`.
     */
    CoverPlayerController coverManager;
    ProposalManager proposalManager;
    /**
     * Package-visible so `RecordsCallback` can push covers into it and reset `recordList`'s
     * loading and refreshing flags.
     */
    RecordListAdapter adapter;
    SwipeDynamicList recordList;
    private Toolbar toolbar;

    private TextView emptyView;
    private String userUuid;
    private CoverPlayerPanelContainer coverPanelContainer;

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The id has to be read before `bindViews`, because `getEmptyMessageId` uses it to choose
        // the empty-list text.
        if (extras != null && extras.containsKey(USER_UUID_ARG)) {
            userUuid = extras.getString(USER_UUID_ARG);
        } else {
            throw new IllegalArgumentException("Missing User argument, call newInstance()");
        }

        setContentView(R.layout.activity_record_list);

        bindViews();

        setupViews();

        // Registration and the first `refreshPlayingCover` come after `setupViews`, since
        // `refreshPlayingCover` dereferences the adapter created there.
        coverManager.addStateListener(this);
        refreshPlayingCover();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so records changed on another screen show up on return.
        loadRecords();
        coverPanelContainer.attach();
    }

    @Override
    protected void onPause() {
        // Detaches the panel before `super.onPause()`, mirroring `onResume`, which attaches it
        // after `super.onResume()`.
        coverPanelContainer.detach();
        super.onPause();
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        coverManager.removeStateListener(this);
    }

    // region StateListener
    @Override
    public void onPlayStateChanged(int state) {
        refreshPlayingCover();
    }
    // endregion StateListener

    // region CoverListener
    @Override
    public void onCoverOpened(Cover cover) {
        // A proposal cover whose raw group size is 2 opens the duo screen by proposal id; a
        // `GroupCover` built from such a proposal, and every other cover, opens the player
        // instead.
        if (cover instanceof ProposalCover && ((ProposalCover) cover).getProposal().getGroupSize() == 2) {
            DuoProposalActivity.startWithTransition(RecordListActivity.this, ((ProposalCover) cover).getProposal().getUuid(), null);
        } else {
            CoverPlayerActivity.startWithCover(RecordListActivity.this, cover);
        }
    }

    @Override
    public void onCoverPlayToggled(Cover cover) {
        coverManager.play(cover);
    }
    // endregion CoverListener

    // region views related content
    private int getEmptyMessageId() {
        return UserPrefs.isCurrentUser(userUuid, this)
                ? R.string.profile_record_list_empty_current_user
                : R.string.profile_record_list_empty_other_user;
    }

    private void refreshPlayingCover() {
        Cover playingCover = coverManager.getCurrentCover();
        // A row is marked only when there is a current cover and the controller reports state 1;
        // any other state clears the mark with null.
        if (playingCover != null && coverManager.getState() == 1) {
            adapter.setPlayingCoverUuid(playingCover.getId());
        } else {
            adapter.setPlayingCoverUuid(null);
        }
    }
    // endregion views related content

    // region LoadMoreListener
    @Override
    public void onLoadMore(DynamicList recyclerView) {
        loadRecords();
    }
    // endregion LoadMoreListener

    // region SwipeRefreshLayout callback
    @Override
    public void onRefresh() {
        // Evicts the manager's completed proposals before fetching, so the reload is not served
        // from the cached list.
        proposalManager.evictCompletedProposals(true);
        loadRecords();
    }
    // endregion

    // region init views
    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.record_list_toolbar);
        recordList = (SwipeDynamicList) findViewById(R.id.record_list_list);
        emptyView = (TextView) findViewById(R.id.record_list_empty_view);
        emptyView.setText(getEmptyMessageId());
        coverPanelContainer = (CoverPlayerPanelContainer) findViewById(R.id.activity_record_list_cover_panel_container);
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.profile_record_category));

        // adapter to show covers
        adapter = new RecordListAdapter(this, this);
        recordList.setAdapter(adapter);
        recordList.setEmptyView(emptyView);
        recordList.addListener(this);
        recordList.setOnRefreshListener(this);
        recordList.setLayoutManager(new LinearLayoutManager(this));
        recordList.addItemDecoration(new DividerItemDecoration(this));
    }
    // endregion init views

    // region records manipulation
    private void loadRecords() {
        // Each call asks for at most `RECORD_MAX` (50) proposals for the same user; load-more
        // issues this same request.
        proposalManager.fetchCompletedProposals(userUuid, Integer.valueOf(RECORD_MAX), new RecordsCallback(this));
    }

    /**
     * Maps proposals one-to-one in order. A proposal with group size 2 and a non-null group
     * becomes a `GroupCover`, and any other becomes a proposal cover. For example, size 2 with a
     * null group gives a proposal cover. Null or empty input gives an immutable empty list, which
     * is fine here because the adapter copies it.
     */
    List<Cover> toCovers(List<Proposal> proposals) {
        final List<Cover> covers;
        if (proposals != null && !proposals.isEmpty()) {
            final int proposalCount = proposals.size();
            covers = new ArrayList<>(proposalCount);
            for (int i = 0; i < proposalCount; i++) {
                final Proposal proposal = proposals.get(i);
                covers.add(proposal.getGroupSize() == 2 && proposal.getGroup() != null
                        ? GroupCover.create(proposal.getGroup(), proposal)
                        : CoverUtils.createProposalCover(proposal));
            }
        } else {
            covers = Collections.emptyList();
        }

        return covers;
    }
    // endregion records manipulation
}
