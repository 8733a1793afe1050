/*
 * Shows the members of one group within a proposal as a refreshable, paginated list in which each
 * row can open a profile or toggle following. setupContent reads the two ids from the launch
 * intent, builds the list views and asks the injected user manager for up to 50 guests. The guests
 * come back through a GroupMemberListCallback and are put into the adapter by showMembers. Follow
 * and unfollow requests share one FollowCallback, which is created at setup and marked completed
 * in onTeardown.
 */
package com.belberio.apps.karaokey.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.adapters.UserListAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.List;

/**
 * ui which display proposal group member
 */
public class GroupMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener, OnItemActionListener, OnUserSelectedListener {

    /**
     * Intent extra keys: startForGroup writes both, and setupContent refuses to run unless both
     * are present.
     */
    private static final String GROUP_UUID_ARG = "GroupMemberActivity.GROUP_UUID_ARG";
    private static final String PROPOSAL_UUID_ARG = "GroupMemberActivity.PROPOSAL_UUID_ARG";

    /**
     * Injected in setupContent; serves the guest list fetch, the cache check on refresh, and
     * follow/unfollow.
     */
    UserManager groupManager;

    SwipeDynamicList memberList;

    private ScaleInAnimationAdapter scaleAdapter;

    UserListAdapter memberAdapter;

    private Toolbar toolbar;

    private String groupUuid;
    private String proposalUuid;

    /**
     * Shared by every follow and unfollow request; assigned at the end of setupContent, so it
     * stays null until then.
     */
    private FollowCallback membersListener;

    /**
     * Start the GroupMemberActivity
     *
     * @param context    the starting context
     * @param groupeUuid group unique id
     */
    public static void startForGroup(Context context, String proposalUuid, String groupeUuid) {
        // An empty options bundle handed to startActivity; the ids travel as intent extras, not in
        // this bundle.
        Bundle bundle = new Bundle();

        Intent intent = new Intent(context, GroupMemberActivity.class);
        intent.putExtra(PROPOSAL_UUID_ARG, proposalUuid);
        intent.putExtra(GROUP_UUID_ARG, groupeUuid);

        context.startActivity(intent, bundle);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // Injection must come before loadMembers, which dereferences groupManager.
        MyApp.from(this).getAppComponent().inject(this);

        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing extra fails fast instead of requesting a guest list with
        // null ids.
        if (bundle == null || !bundle.containsKey(GROUP_UUID_ARG) || !bundle.containsKey(PROPOSAL_UUID_ARG)) {
            throw new IllegalArgumentException("Argument GROUP_UUID_ARG is missing, please use startForGroup() method");
        }

        proposalUuid = bundle.getString(PROPOSAL_UUID_ARG);
        groupUuid = bundle.getString(GROUP_UUID_ARG);

        setContentView(R.layout.activity_group_members);

        setupViews();
        loadMembers();
        membersListener = createMembersListener();
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        membersListener.setCompleted();
    }

    private void findViews() {
        memberList = (SwipeDynamicList) findViewById(R.id.group_members_listview);
        toolbar = (Toolbar) findViewById(R.id.group_members_toolbar);
    }

    private void setupViews() {
        findViews();

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.group_member_activity_title));
        }
        // The activity is passed as both the item-action listener and the user-selection listener,
        // so row taps land in onItemAction and onUserSelected.
        memberAdapter = new UserListAdapter(this, R.drawable.ic_default_cover, this, this);


        // The scale adapter wraps the member adapter and is the one the list is bound to, so data
        // changes must be notified on scaleAdapter, as showMembers does.
        scaleAdapter = new ScaleInAnimationAdapter(memberAdapter, 1);
        memberList.setLayoutManager(new LinearLayoutManager(this));
        memberList.setScaleAnimatorAdapter(scaleAdapter);

        scaleAdapter.setAnimationDuration(450);
        scaleAdapter.setLastAnimatedPosition(0);
        scaleAdapter.setInterpolator(new AccelerateDecelerateInterpolator());

        memberList.setAdapter(scaleAdapter);
        memberList.setOnRefreshListener(this);
        memberList.addListener(this);

        TextView empty = (TextView) findViewById(R.id.group_members_empty_view);
        memberList.setEmptyView(empty);

        memberList.setHasHeader(false);
    }

    private void loadMembers() {
        // Always requests 50 users with a new callback and no offset; onLoadMore and onRefresh
        // reuse this same call.
        groupManager.getGuestListByGroup(proposalUuid, groupUuid, 50, new GroupMemberListCallback(this));
    }

    /**
     * Show members
     *
     * @param members a members
     */
    final void showMembers(List<BasicUser> members) {
        // A null list fails fast; an empty list is accepted.
        Preconditions.checkNotNull(members);

        memberAdapter.setUsers(members);

        // The list is bound to scaleAdapter, not memberAdapter, so the wrapper is the adapter that
        // is notified.
        scaleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemAction(String uuid, boolean numberOfLikes, View view) {
        // The boolean argument is ignored; any item action opens the profile for the given uuid.
        UserProfileActivity.start(this, uuid);
    }

    @Override
    public void onUserSelected(BasicUser user, View view) {
        // The user's current follow state picks the request: a followed user is unfollowed, any
        // other user is followed, and both requests report to membersListener.
        if (user.isFollowed()) {
            groupManager.unfollow(user.getUuid(), membersListener);
        } else {
            groupManager.follow(user.getUuid(), membersListener);
        }
    }

    @Override
    public void onLoadMore(DynamicList dynamicList) {
        loadMembers();
    }

    @Override
    public void onRefresh() {
        // With a cached guest list the members are fetched again; otherwise nothing is loaded and
        // the refresh spinner is stopped at once so it does not stay on screen.
        if (groupManager.isGuestListCached()) {
            loadMembers();
        } else {
            memberList.setRefreshing(false);
        }
    }

    private FollowCallback createMembersListener() {
        return new GroupMemberActionListener(this);
    }
}
