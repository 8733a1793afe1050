/*
 * Shows public proposals: either the general list or, when built with a karaoke UUID, only the
 * proposals for that karaoke, and that UUID decides every later branch. The component injects the
 * ProposalManager in the inherited onCreate before the argument is read, and onResume issues a
 * load each time the fragment resumes. General loads report to ProposalListCallback and karaoke
 * loads to ProposalRefreshCallback, and both write into proposalListView. A pull to refresh first
 * asks the manager to evict and reloads only if that returns true, while a next-data request
 * reissues the same load without the loading indicator.
 */
package com.belberio.apps.karaokey.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.proposal.ProposalManager;
import com.belberio.apps.karaokey.callbacks.ToolbarBinder;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.v2.proposal.FetchNextDataListener;
import com.belberio.apps.karaokey.v2.proposal.ProposalListView;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.yousing.R;

public class FindAProposalFragment extends InjectableFragment implements SwipeRefreshLayout.OnRefreshListener, FetchNextDataListener {

    /**
     * Bundle key for the UUID; if it is absent or null, the fragment shows the general list.
     */
    private static final String KARAOKE_UUID_ARG = "FindAProposalFragment.KARAOKE_UUID_ARG";
    /**
     * Count passed to every load, whether it is the first load, a reload after refresh or a
     * next-data request.
     */
    private static final int PROPOSALS_PER_DEMAND = 50;

    /**
     * Package-private so FindAProposalFragment_MembersInjector can assign it; it is set during
     * onCreate and read from onResume onward.
     */
    ProposalManager proposalManager;

    /**
     * Package-private because ProposalListCallback and ProposalRefreshCallback write their results
     * into it.
     */
    ProposalListView proposalListView;
    private String karaokeUuid;
    private AppCompatActivity activity;
    /**
     * True only while onFetchNextData is issuing its request, which makes the load skip
     * showLoading.
     */
    private boolean refreshing;

    /**
     * newInstance(null) stores a null string, which onCreate reads back as null, so the fragment
     * shows the general list.
     */
    public static FindAProposalFragment newInstance(String karaokeUuid) {

        Bundle args = new Bundle();
        args.putString(KARAOKE_UUID_ARG, karaokeUuid);
        FindAProposalFragment fragment = new FindAProposalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public FindAProposalFragment() {
        // Required empty public constructor
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inherited onCreate performs injection, so proposalManager is set before anything
        // below runs.
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        if (bundle != null && bundle.containsKey(KARAOKE_UUID_ARG)) {
            karaokeUuid = bundle.getString(KARAOKE_UUID_ARG);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to Activity on the next line relies on onAttach having accepted only an
        // AppCompatActivity.
        View v = inflater.inflate(R.layout.fragment_find_a_proposal, container, false);
        ((Activity) getContext()).getWindow().setBackgroundDrawableResource(R.color.bg_grey);

        proposalListView = (ProposalListView) v.findViewById(R.id.fragment_find_a_proposal_proposal_list_view);
        proposalListView.setOnRefreshListener(this);
        proposalListView.findItemPosition(true, false);
        proposalListView.setOnFetchNextDataListener(this);

        // Initialise toolbar
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.fragment_find_a_proposal_tool_bar);
        // In general mode the toolbar is kept and handed to the host if it implements
        // ToolbarBinder, and a spacer view is sized to the status bar height because the status
        // bar is made translucent.
        if (karaokeUuid == null) {
            if (activity instanceof ToolbarBinder) {
                ((ToolbarBinder) activity).bindToolbar(toolbar);
            }

            StatusBarUtils.setTranslucentStatusBar(getContext(), true);
            View statusbar = v.findViewById(R.id.fragment_find_a_duo_status_bar_background);
            statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            // In karaoke mode the toolbar and its shadow are hidden and all four list margins are
            // set to 0.
            toolbar.setVisibility(View.GONE);
            v.findViewById(R.id.fragment_find_a_proposal_shadow).setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) proposalListView.getLayoutParams());
            params.setMargins(0, 0, 0, 0);
            proposalListView.setLayoutParams(params);
        }

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Android calls onAttach before onCreate and onCreateView, so activity is set before the
        // ToolbarBinder check there, and any other kind of host fails fast here.
        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
            StatusBarUtils.setStatusBarColor(activity, R.color.red_dark);
            setHasOptionsMenu(true);
        } else
            throw new IllegalArgumentException("Must be attached to a AppCompatActivity. Found: " + context);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to this screen always issues a fresh request.
        if (karaokeUuid == null) {
            loadDefaultProposals();
        } else {
            loadProposalsByKaraoke();
        }

        onResumeHook();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPauseHook();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(R.menu.menu_fragment_find_a_proposal, menu);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_fragment_find_a_proposal_action_search) {
            return openSearch();
        }
        // Other items are not consumed, which leaves them to the host or to other fragments.
        return false;
    }

    private boolean openSearch() {

        SearchActivity.start(getContext());

        return true;
    }

    private void loadDefaultProposals() {
        if (!refreshing) {
            proposalListView.showLoading();
        }
        // General mode uses ProposalListCallback, whose error path also stops a pull to refresh.
        proposalManager.getPublicProposals(
                PROPOSALS_PER_DEMAND,
                new ProposalListCallback(this));
    }

    private void loadProposalsByKaraoke() {
        if (!refreshing) {
            proposalListView.showLoading();
        }
        proposalManager.fetchPublicProposalsByKaraoke(
                karaokeUuid,
                PROPOSALS_PER_DEMAND,
                new ProposalRefreshCallback(this));
    }

    private void onResumeHook() {
    }

    private void onPauseHook() {
    }

    @Override
    public void onRefresh() {
        if (karaokeUuid == null) {
            // The manager's eviction is called with false; when it returns false nothing is
            // reloaded and only the refresh indicator is stopped.
            if (proposalManager.evictPublicProposals(false)) {
                loadDefaultProposals();
            } else {
                proposalListView.stopRefreshing();
            }
        } else {
            if (proposalManager.evictPublicProposalsByKaraoke(false)) {
                loadProposalsByKaraoke();
            } else {
                proposalListView.stopRefreshing();
            }
        }
    }

    @Override
    public void onFetchNextData() {
        // The flag is reset right after the request is issued, so it only affects the showLoading
        // check inside the load method.
        this.refreshing = true;

        if (karaokeUuid == null) {
            loadDefaultProposals();
        } else {
            loadProposalsByKaraoke();
        }
        this.refreshing = false;
    }

}
