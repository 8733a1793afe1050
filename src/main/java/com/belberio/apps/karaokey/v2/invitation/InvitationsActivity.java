/*
 * Screen listing the user's invited proposals, requested in batches of 50 from the proposal
 * manager and shown in an InvitationListView with a count header. Each resume attaches the cover
 * panel and reloads the first batch; pull-to-refresh reloads only when the manager's eviction
 * returns true, and load-more repeats the request without evicting first. Results from every
 * request come back through one InvitationsCallback, which is marked finished on teardown.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.yousing.R;

import java.util.List;

public class InvitationsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, FetchNextDataListener {
    /**
     * Start User Invitation activity with your context
     *
     * @param context the context who wants to start the activity
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InvitationsActivity.class);
        context.startActivity(intent);
    }

    private ProposalManager proposalManager;
    /**
     * Built at field init with this activity; it writes results into invitationList, which must be
     * set before any result arrives.
     */
    private RequestCallback<List<InvitationItem>> invitationsCallback
            = new InvitationsCallback(this);

    private CoverPlayerPanelContainer coverPanel;
    InvitationListView invitationList;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invitations);
        // Assigned here because onResume, onRefresh and onFetchNextData all call the manager.
        proposalManager = ((MyApp) getApplicationContext()).getAppComponent().proposalManager();

        // init layout components
        initToolbar();
        initViews();
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        invitationsCallback.markFinished();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cover panel is attached only while the screen is resumed and detached again in
        // onPause.
        coverPanel.attach();
        loadInvitations();
        onResumeExtra();
    }

    @Override
    protected void onPause() {
        coverPanel.detach();
        onPauseExtra();
        super.onPause();
    }

    @Override
    public void onFetchNextData() {
        proposalManager.getMyInvitedProposals(50, invitationsCallback);
    }

    @Override
    public void onRefresh() {
        // When eviction returns false nothing is reloaded, so the refresh spinner is stopped here
        // rather than by the callback.
        if (proposalManager.evictInvitedProposals(false)) {
            loadInvitations();
        } else {
            invitationList.stopRefreshing();
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.invitations_list_toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.profile_invitations_category));
    }

    private void initViews() {
        coverPanel = (CoverPlayerPanelContainer) findViewById(R.id.activity_invitations_list_cover_panel_container);
        invitationList = (InvitationListView) findViewById(R.id.profile_invitation_list);
        // All list setup below is skipped when the layout lacks this view.
        if (invitationList != null) {
            // set empty view text
            invitationList.setEmptyViewMessage(R.string.profile_invitations_fragment_empty);
            // set list parameters
            invitationList.setOnRefreshListener(this);
            // Adds the header row whose text is the invitation count from the plurals resource.
            invitationList.setHeader(true, new CountHeaderProvider(this));
            // The returned offset is ignored; the call is made for its layout and spacing setup.
            invitationList.getItemOffset(true, true);
            invitationList.setOnFetchNextDataListener(this);
        }
    }

    private void loadInvitations() {
        // The list is evicted first, so this loads the first 50 again; load-more goes on from the
        // cached cursor instead.
        proposalManager.evictInvitedProposals(true);
        proposalManager.getMyInvitedProposals(50, invitationsCallback);
    }

    private void onResumeExtra() {

    }

    private void onPauseExtra() {

    }

}
