/*
 * Screen listing one user's open proposals; the user's uuid must arrive through the intent built
 * by startForUser. Content setup validates and reads that uuid, then wires the toolbar and the
 * ProposalListView. Each start reloads the list from ProposalManager, asking for 50 proposals, and
 * ProposalLoadCallback writes the result back into proposalList. The cover player panel is
 * attached, and the activity registered as a player listener, only between resume and pause.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.yousing.R;

import java.util.Collections;

public class WaitingProposalActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, NoHeadsetsDialogFragmentCallback, CoverStateListener, FetchNextDataListener {

    /**
     * Intent extra key; validateArgs refuses to continue without it.
     */
    private final static String EXTRA_ARG_USER_UUID = "WaitingProposalActivity.USER_UUID_ARG";

    public static void startForUser(Context context, @NonNull String userUuid) {
        Intent intent = new Intent(context, WaitingProposalActivity.class);
        intent.putExtra(EXTRA_ARG_USER_UUID, userUuid);
        context.startActivity(intent);
    }

    private CoverPlayerController coverManager;

    private CoverPlayerPanelContainer coverPanel;

    ProposalListView proposalList;

    protected String userUuid;

    /**
     * Arguments are checked and read before bindViews, because bindViews reads userUuid to pick
     * the empty message.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_waiting_proposal);

        Bundle extras = getIntent().getExtras();
        validateArgs(extras);
        readArgs(extras);

        setupToolbar();
        bindViews();
    }

    /**
     * Reloads from scratch on every start, so coming back to the screen clears and refetches the
     * list.
     */
    @Override
    protected void onStart() {
        super.onStart();
        loadProposals(true);
        onVisible();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onHidden();
    }

    private void onVisible() {
    }

    private void onHidden() {
    }

    private int getEmptyMessageRes() {
        return UserPrefs.isCurrentUser(userUuid, this) ?
                R.string.profile_waiting_fragment_empty_current_user :
                R.string.profile_waiting_fragment_empty_other_user;
    }

    /**
     * Fetches again without clearing the list or showing the loader; the callback still replaces
     * the list with what comes back.
     */
    @Override
    public void onFetchNextData() {
        loadProposals(false);
    }

    /**
     * A true result from evictUserOpenProposals triggers a full reload; false only stops the
     * pull-to-refresh spinner.
     */
    @Override
    public void onRefresh() {
        boolean refreshingData = proposalManager.evictUserOpenProposals(false);
        if (refreshingData) {
            loadProposals(true);
        } else {
            proposalList.stopRefreshing();
        }
    }

    /**
     * Set in bindViews; onRefresh and loadProposals depend on it.
     */
    private ProposalManager proposalManager;

    /**
     * Paired with onPause, which detaches the panel and unregisters the listener before the
     * superclass call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        coverPanel.attach();
        coverManager.addStateListener(this);
    }

    @Override
    protected void onPause() {
        coverPanel.detach();
        coverManager.removeStateListener(this);
        super.onPause();
    }

    @Override
    public void onTagSelected(String tag) {

    }

    @Override
    public void onPlayStateChanged(int state) {

    }

    private void setupToolbar() {
        Toolbar toolbarView = (Toolbar) findViewById(R.id.activity_waiting_proposal_top_bar_layout);
        setSupportActionBar(toolbarView);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        setTitle(getString(R.string.profile_waiting_category));
    }

    private void bindViews() {
        AppComponent appComponent = MyApp.from(this).getAppComponent();
        proposalManager = appComponent.proposalManager();
        coverManager = appComponent.coverPlayerController();

        coverPanel = (CoverPlayerPanelContainer) findViewById(
                R.id.activity_waiting_proposal_cover_panel_container);

        proposalList = (ProposalListView) findViewById(R.id.activity_waiting_proposal_list);

        proposalList.setEmptyViewMessage(getEmptyMessageRes());
        proposalList.setOnRefreshListener(this);
        // Sets up the list's layout and item decoration, passing true for the current user and
        // false for the owner.
        proposalList.findItemPosition(true, false);
        proposalList.setOnFetchNextDataListener(this);
    }

    /**
     * reload empties the list and shows the loader first; paging calls skip that step.
     */
    private void loadProposals(boolean reload) {
        if (reload) {
            proposalList.setProposals(Collections.<Proposal>emptyList());
            proposalList.showLoading();
        }

        // Only the signed-in user's own list evicts open proposals before fetching.
        if (userUuid.equals(UserPrefs.getUserUuid(this))) {
            proposalManager.evictOpenProposals(false);
        }

        // Each call asks for 50 proposals and hands them to a new ProposalLoadCallback bound to
        // this activity.
        proposalManager.fetchOpenProposals(userUuid, 50, new ProposalLoadCallback(this));
    }

    private void validateArgs(Bundle extras) {
        // Throws on a missing extras bundle or key; readArgs depends on this check having passed.
        if (extras == null || !extras.containsKey(EXTRA_ARG_USER_UUID)) {
            throw new IllegalStateException(
                    "Missing args. You should use the startForUser() function");
        }
    }

    private void readArgs(Bundle extras) {
        userUuid = extras.getString(EXTRA_ARG_USER_UUID);
    }
}
