/*
 * Hosts the proposal list: a swipe-to-refresh dynamic list with an empty view, fed by a
 * ProposalAdapter that reports card actions back to this view. Card actions become inline playback
 * through the shared CoverPlayerController, or open profile, player, selection or launch screens.
 * While attached to a window, it listens to the controller so the card of the playing proposal is
 * highlighted. It also listens to the list so load-more requests reach the FetchNextDataListener.
 * Owners push data with setProposals and drive the loading, refreshing and bottom-loading
 * indicators.
 */
package com.belberio.apps.karaokey.v2.proposal;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.KaraokeSelectionActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.models.proposal.Proposal;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.ProposalLauncher;
import com.belberio.apps.karaokey.util.ProposalStates;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.List;

/**
 * A list view displaying proposals
 */
public class ProposalListView extends FrameLayout implements CoverStateListener, ProposalActionListener, LoadMoreListener {

    /**
     * Public so callers can reuse it; findItemPosition hands it to the list's layout setup.
     */
    public RecyclerView.ItemDecoration decoration = new ProposalItemDecoration(this);

    private SwipeDynamicList swipeList;

    private ProposalAdapter adapter;

    private TextView emptyView;

    /**
     * Shared player from the app component; its current cover and state decide which card is
     * highlighted.
     */
    private CoverPlayerController coverManager;
    private FetchNextDataListener fetchListener;

    /**
     * Every constructor ends in initView, so the list and adapter exist before the view is
     * attached.
     */
    public ProposalListView(Context context) {
        super(context);
        initView(context);
    }

    public ProposalListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProposalListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    @TargetApi(VERSION_CODES.LOLLIPOP)
    public ProposalListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers before syncing so no state change between the two is missed. It syncs because
        // playback may have changed while the view was detached.
        coverManager.addStateListener(this);
        updateAdapterCover();
        swipeList.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters both listeners, so a detached view no longer gets player or load-more
        // events.
        coverManager.removeStateListener(this);
        super.onDetachedFromWindow();
        swipeList.removeListener(this);
    }

    /**
     * Plays inline through the shared controller; the state change that follows highlights the
     * card through onPlayStateChanged.
     */
    @Override
    public void playProposal(Proposal proposal) {
        Cover cover = CoverUtils.createProposalCover(proposal);
        coverManager.play(cover);
    }

    /**
     * The source view is ignored; only the user's uuid reaches the profile screen.
     */
    @Override
    public void openUserProfile(BasicUser user, View from) {
        UserProfileActivity.start(getContext(), user.getUuid());
    }

    @Override
    public void openCoverPlayer(Proposal proposal, View coverImage) {
        Cover cover = CoverUtils.createProposalCover(proposal);
        CoverPlayerActivity.startWithCover(getContext(), cover);
    }

    /**
     * Group size code 0 opens karaoke selection for the song. Any other code goes through
     * ProposalLauncher, which needs this view's context to be an Activity because of the cast.
     */
    @Override
    public void startProposal(Proposal proposal) {
        int groupSizeCode = ProposalStates.getGroupSizeCode(proposal);
        Context context = getContext();

        if (groupSizeCode == 0) {
            KaraokeSelectionActivity.start(context, proposal.getKaraoke());
        } else {
            ProposalLauncher.launchProposal(proposal, (Activity) context);
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        updateAdapterCover();
    }

    public void setSwipeToRefreshEnabled(boolean enabled) {
        swipeList.setSwipeToRefreshEnabled(enabled);
    }

    public void showLoading() {
        swipeList.setIsLoading(true);
    }

    /**
     * Stops both the loading and the pull-to-refresh indicators before replacing the adapter's
     * list.
     */
    public void setProposals(List<Proposal> proposals) {
        Preconditions.checkNotNull(proposals);

        swipeList.setIsLoading(false);
        swipeList.setRefreshing(false);

        adapter.setProposals(proposals);
    }

    public void setEmptyViewMessage(@StringRes int stringRes) {
        emptyView.setText(stringRes);
    }

    /**
     * Delegates layout setup, with this view's decoration, to the list and returns its result.
     */
    public int findItemPosition(boolean isCurrentUser, boolean isOwner) {
        return swipeList.setupLayoutManager(isCurrentUser, isOwner, decoration);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeList.setOnRefreshListener(listener);
    }

    public void stopRefreshing() {
        swipeList.setRefreshing(false);
    }

    public SwipeDynamicList getSwipeDynamicList() {return swipeList;}

    /**
     * Inflated into this frame. The adapter gets this view as its action listener, so card clicks
     * land in the methods above.
     */
    private void initView(Context context) {
        AppComponent appComponent = MyApp.from(context).getAppComponent();
        coverManager = appComponent.coverPlayerController();

        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.view_proposal_list, this);
        emptyView = (TextView) rootView.findViewById(R.id.view_proposal_list_empty_view);
        swipeList = (SwipeDynamicList) rootView.findViewById(R.id.view_proposal_list_recycler_view);

        swipeList.setHasFixedSize(true);
        swipeList.setEmptyView(emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        swipeList.setLayoutManager(layoutManager);

        adapter = new ProposalAdapter(this);
        swipeList.setAdapter(adapter);
    }

    /**
     * Highlights the current cover's proposal only when a cover exists and the state is 1. For a
     * group cover, the uuid comes from its embedded proposal. Any other cover type in state 1
     * leaves the previous highlight in place, and every other case clears it.
     */
    private void updateAdapterCover() {
        Cover currentCover = coverManager.getCurrentCover();

        // Adapter animation & state depends on player state :
        // When the player is playing, it drives the proposal card UI (ie play button)
        // In other cases, it doesn't display any highlighted proposal
        boolean shouldSelectProposal =
                currentCover != null && coverManager.getState() == 1;
        if (shouldSelectProposal) {
            if (currentCover instanceof ProposalCover) {
                ProposalCover proposalCover = (ProposalCover) currentCover;
                adapter.setHighlightedUuid(proposalCover.getProposalUuid());
            } else if (currentCover instanceof GroupCover) {
                GroupCover groupCover = (GroupCover) currentCover;
                adapter.setHighlightedUuid(groupCover.getProposal().getUuid());
            }
        } else {
            adapter.setHighlightedUuid(null);
        }
    }

    public void setIsLoadingBottomList(boolean isLoading) {
        swipeList.setIsLoadingBottomList(isLoading);
    }

    /**
     * Forwards the list's load-more signal; with no fetch listener set, it is dropped.
     */
    @Override
    public void onLoadMore(DynamicList dynamicList) {
        if (fetchListener != null) {
            fetchListener.onFetchNextData();
        }
    }

    public void setOnFetchNextDataListener(FetchNextDataListener fetchListener) {
        this.fetchListener = fetchListener;
    }
}
