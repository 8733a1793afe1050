/*
 * Shows a list of users with follow controls: onItemAction opens the chosen user's profile, and
 * onUserSelected toggles follow through the injected UserManager. onCreateView builds the toolbar,
 * the status bar spacer and the list, then creates one FriendActionCallback that every follow and
 * unfollow request shares. onDetach calls setCompleted on that callback. Results come back through
 * that callback, which updates the adapter's state for the user's UUID.
 */
package com.belberio.apps.karaokey.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belberio.apps.karaokey.adapters.UserFollowAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.callbacks.ToolbarBinder;
import com.belberio.apps.karaokey.util.StatusBarUtils;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.yousing.R;

public class FindFriendsFragment
        extends InjectableFragment
        implements View.OnClickListener,
        OnItemActionListener,
        OnUserSelectedListener {
    /**
     * Written by FindFriendsFragment_MembersInjector, hence not private, and used only for follow
     * and unfollow.
     */
    protected UserManager friendsManager;

    /**
     * Package-private so FriendActionCallback can update follow and pending state in it.
     */
    UserFollowAdapter adapter;
    /**
     * Created in onCreateView; onDetach calls it without a null check, so it relies on
     * onCreateView having run.
     */
    private FollowCallback friendActionCallback;

    public FindFriendsFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, so no Bundle is set.
     */
    public static FindFriendsFragment newInstance() {
        FindFriendsFragment fragment = new FindFriendsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_find_friends, container, false);

        Context context = getContext();
        setupToolbar(context, v);
        setupStatusBar(v);
        setupList(context, v);

        // A single callback serves every request; it holds the fragment, and each result names its
        // user by UUID.
        friendActionCallback = createFriendActionCallback();

        return v;
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public void onDetach() {
        // Marks the shared callback completed before the fragment leaves its host.
        friendActionCallback.setCompleted();
        super.onDetach();
    }

    private void setupList(Context context, View v) {
        DynamicList dynamicList = (DynamicList) v.findViewById(R.id.fragment_find_friends_list);
        dynamicList.setHasHeader(true);
        dynamicList.setupLayoutManager(true, true, new DividerItemDecoration(context));

        // set empty view
        TextView emptyView = (TextView) v.findViewById(R.id.fragment_find_friends_empty_view);
        // The empty view stays hidden and the list stays visible even with no data, and the
        // pagination loader is hidden.
        emptyView.setVisibility(View.GONE);

        // configure DynamicList
        dynamicList.setIsLoading(false);
        dynamicList.setRecyclerViewAlwaysVisible(true);

        //  configure adapter and data
        adapter = new UserFollowAdapter(context, this, this);
        dynamicList.setAdapter(adapter);
        dynamicList.hidePaginationLoader();
        adapter.notifyDataSetChanged();
    }

    private void setupToolbar(Context context, View v) {
        Toolbar toolbar = (Toolbar) v.findViewById(R.id.fragment_find_friends_toolbar);
        // The host only receives the toolbar if it implements ToolbarBinder; otherwise the toolbar
        // is left unbound.
        if (context instanceof ToolbarBinder) {
            ((ToolbarBinder) context).bindToolbar(toolbar);
        }
    }

    private void setupStatusBar(View v) {
        StatusBarUtils.setTranslucentStatusBar(getContext(), true);
        View statusbar = v.findViewById(R.id.fragment_find_friends_status_bar_background);
        statusbar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void onItemAction(String userUuid, boolean positive, View view) {
        // This handler only opens the profile; the positive flag and the view are not used.
        UserProfileActivity.start(getContext(), userUuid);
    }


    @Override
    public void onUserSelected(BasicUser user, View sender) {
        // The request direction follows the user's current flag, and the adapter changes only when
        // the callback reports back.
        if (user.isFollowed()) {
            friendsManager.unfollow(user.getUuid(), friendActionCallback);
        } else {
            friendsManager.follow(user.getUuid(), friendActionCallback);
        }
    }

    private FollowCallback createFriendActionCallback() {
        return new FriendActionCallback(this);
    }
}
