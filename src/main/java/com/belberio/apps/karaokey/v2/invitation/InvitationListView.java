/*
 * Wraps the swipe-refresh list, its empty view and the invitation adapter, and acts as the
 * listener for card actions, cover player state and load-more requests. Card clicks come back here
 * as ProposalActionListener calls and become playback on the shared cover player controller or the
 * start of another screen. While attached, play-state changes re-mark which card's proposal is
 * playing, and reaching the end of the list is passed to the FetchNextDataListener. The hosting
 * screen feeds data through setInvitations and configures header and spacing through setHeader and
 * getItemOffset.
 */
package com.belberio.apps.karaokey.v2.invitation;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.cover.Cover;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerActivity;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerController;
import com.belberio.apps.karaokey.v2.cover.CoverStateListener;
import com.belberio.apps.karaokey.v2.cover.CoverUtils;
import com.belberio.apps.karaokey.v2.cover.GroupCover;
import com.belberio.apps.karaokey.v2.cover.ProposalCover;
import com.belberio.apps.karaokey.v2.proposal.ProposalActionListener;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.List;

public class InvitationListView extends FrameLayout implements CoverStateListener, ProposalActionListener, LoadMoreListener {

    /**
     * Created in every constructor before initView and handed to the list's layout setup by
     * getItemOffset.
     */
    public RecyclerView.ItemDecoration itemDecoration;
    private SwipeDynamicList listView;
    private TextView emptyView;
    private InvitationAdapter adapter;
    /**
     * Shared cover player, read for the current cover and state and told to play covers.
     */
    private CoverPlayerController coverSource;
    private FetchNextDataListener fetchListener;

    public InvitationListView(Context context) {
        super(context);
        itemDecoration = new ListSpacingDecoration(this);
        initView(context);
    }

    public InvitationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemDecoration = new ListSpacingDecoration(this);
        initView(context);
    }

    public InvitationListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        itemDecoration = new ListSpacingDecoration(this);
        initView(context);
    }

    @TargetApi(21)
    public InvitationListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        itemDecoration = new ListSpacingDecoration(this);
        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Calling refreshList right after registering makes the selection match whatever is
        // already playing, not only later state changes.
        coverSource.addStateListener(this);
        refreshList();
        listView.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Both listeners are removed to pair the registrations in onAttachedToWindow, so a
        // detached view is no longer called.
        coverSource.removeStateListener(this);
        super.onDetachedFromWindow();
        listView.removeListener(this);
    }

    @Override
    public void playProposal(Proposal proposal) {
        // Playback goes through the shared controller; its state change then comes back through
        // onPlayStateChanged to mark the card.
        Cover cover = CoverUtils.createProposalCover(proposal);
        coverSource.play(cover);
    }

    @Override
    public void openUserProfile(BasicUser user, View sharedTransitionView) {
        // The shared transition view is not used; only the user's uuid is passed on.
        UserProfileActivity.start(getContext(), user.getUuid());
    }

    @Override
    public void openCoverPlayer(Proposal proposal, View sharedTransitionView) {
        Cover cover = CoverUtils.createProposalCover(proposal);
        CoverPlayerActivity.startWithCover(getContext(), cover);
    }

    @Override
    public void startProposal(Proposal proposal) {
        // Code 0 opens selection for the proposal's karaoke; any other code launches the proposal,
        // which needs the context to be an Activity or the cast throws.
        int type = ProposalStates.getGroupSizeCode(proposal);
        Context context = getContext();
        if (type == 0) {
            KaraokeSelectionActivity.start(context, proposal.getKaraoke());
        } else {
            Activity activity = (Activity)context;
            ProposalLauncher.launchProposal(proposal, activity);
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // Any state change recomputes the selection; the adapter rebinds only if the selected uuid
        // actually changed.
        refreshList();
    }

    public void setSwipeToRefreshEnabled(boolean enabled) {
        listView.setSwipeToRefreshEnabled(enabled);
    }

    public void setInvitations(List<InvitationItem> invitations) {
        Preconditions.checkNotNull(invitations);
        // New data ends both the bottom loading and pull-to-refresh indicators before the adapter
        // replaces its list.
        listView.setIsLoading(false);
        listView.setRefreshing(false);
        adapter.setInvitations(invitations);
    }

    public void setEmptyViewMessage(int message) {
        emptyView.setText(message);
    }


    /**
     * Delegates layout setup, including the spacing decoration, to the list and returns its
     * result.
     */
    public int getItemOffset(boolean hasHeader, boolean hasSpecial) {
        return listView.setupLayoutManager(hasHeader, hasSpecial, itemDecoration);
    }

    public void setHeader(boolean show, HeaderTextProvider provider) {
        // Both the list and the adapter are told, so they agree on whether a header row exists.
        listView.setHasHeader(show);
        adapter.setHeader(show, provider);
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        listView.setOnRefreshListener(onRefreshListener);
    }

    public void stopRefreshing(){
        listView.setRefreshing(false);
    }

    public SwipeDynamicList getSwipeDynamicList() {
        return listView;
    }

    private void initView(Context context) {

        AppComponent component = MyApp.from(context).getAppComponent();
        coverSource = component.coverPlayerController();

        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.view_proposal_list, this);

        emptyView = (TextView) findViewById(R.id.view_proposal_list_empty_view);

        listView = (SwipeDynamicList) findViewById(R.id.view_proposal_list_recycler_view);
        listView.setHasFixedSize(true);
        listView.setEmptyView(emptyView);

        // set LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        listView.setLayoutManager(layoutManager);

        // This view is the adapter's action listener, so every card click ends up in the methods
        // above.
        adapter = new InvitationAdapter(InvitationListView.this);
        listView.setAdapter(adapter);
    }

    private void refreshList() {
        Cover currentCover = coverSource.getCurrentCover();
        // A cover marks a card only when the controller reports state 1; otherwise the selection
        // is cleared.
        if (currentCover != null && coverSource.getState() == 1) {

            if (currentCover instanceof ProposalCover) {
                ProposalCover pc = (ProposalCover) currentCover;
                adapter.setSelectedUuid(pc.getProposalUuid());

            } else if (currentCover instanceof GroupCover) {
                GroupCover gc = (GroupCover) currentCover;
                adapter.setSelectedUuid(gc.getProposal().getUuid());
            }
        } else {
            adapter.setSelectedUuid(null);
        }
    }

    public void setIsLoadingBottomList(final boolean isLoading) {
        listView.setIsLoadingBottomList(isLoading);
    }

    @Override
    public void onLoadMore(DynamicList list) {
        // Load-more is dropped when no fetch listener is set.
        if (fetchListener != null) {
            fetchListener.onFetchNextData();
        }
    }

    public void setOnFetchNextDataListener(FetchNextDataListener listener) {
        this.fetchListener = listener;
    }

}
