/*
 * FrameLayout panel that lists user search results and lets each row either open that user's
 * profile or toggle following them. The constructor keeps the context as host when it implements
 * BooleanListener. It then runs dependency injection, which supplies followManager, and after that
 * builds the list, adapter and scroll listener. Follow requests go through followManager together
 * with a UserFollowCallback that is created on each attach to the window and marked completed on
 * detach. That callback writes its results back into userListAdapter.
 */
package com.belberio.apps.karaokey.v2.search;

import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.belberio.apps.karaokey.adapters.UserListAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.callbacks.BooleanListener;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.yousing.R;

import java.util.List;

public class SearchUserPanel extends FrameLayout implements OnItemActionListener, OnUserSelectedListener {

    /**
     * Assigned by SearchUserPanelMembersInjector during inject, and null until then.
     */
    UserManager followManager;
    /**
     * Stays null when the context is not a BooleanListener. ScrollListener calls it on every
     * vertical scroll.
     */
    BooleanListener host;

    private FollowCallback followCallback;

    /**
     * Custom recycler view responsible of showing user result.
     */
    private DynamicList userRecyclerView;

    /**
     * Adapter responsible of providing user view.
     */
    UserListAdapter userListAdapter;

    /**
     * Adapter to add animations when bind a new user result.
     */
    private ScaleInAnimationAdapter scaleAnimatorAdapter;

    public SearchUserPanel(Context context) {
        super(context);
        if (context instanceof BooleanListener) {
            host = (BooleanListener) context;
        }

        // Injection runs first, and setContentView is called inside inject right after it, so the
        // view is built only once followManager has been set.
        this.inject(context);
    }

    private void inject(Context context) {
        MyApp.from(context).getAppComponent().inject(this);

        setContentView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A fresh callback is made on each attach, so a panel that is re-attached after detaching
        // never reuses a callback that was already marked completed.
        followCallback = this.createFollowCallback();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Marks the current follow callback completed as the panel leaves the window. The next
        // attach replaces it.
        followCallback.setCompleted();
        super.onDetachedFromWindow();
    }

    public void setUserList(List<BasicUser> users) {
        Preconditions.checkNotNull(users);

        userListAdapter.setUsers(users);
        // Notifies the wrapping animation adapter, which is the one bound to the list, rather than
        // userListAdapter.
        scaleAnimatorAdapter.notifyDataSetChanged();
    }

    private void setContentView(Context context){
        // Inflates the layout into this panel. With a root given, the returned view is the panel
        // itself, and the layout becomes its children.
        View view = inflate(context, R.layout.view_search_user_list, this);

        // setup recycler view
        userRecyclerView = (DynamicList) view.findViewById(R.id.view_search_user_list_panel_recycler_view);
        userRecyclerView.setHasFixedSize(true);
        userRecyclerView.setupLayoutManager(true, false, new DividerItemDecoration(context));

        // define view when there is no data.
        View emptyView = view.findViewById(R.id.view_search_user_list_panel_empty_view);
        userRecyclerView.setEmptyView(emptyView);

        // scroll listener
        userRecyclerView.addScrollListener(new ScrollListener(SearchUserPanel.this));

        // setup adapter
        userListAdapter = new UserListAdapter(getContext(), R.drawable.ic_default_user, this, this);
        // Wraps the user adapter so newly bound rows scale in. The wrapper, not the inner adapter,
        // is set on the list below.
        scaleAnimatorAdapter = new ScaleInAnimationAdapter(userListAdapter, 1);

        userRecyclerView.setScaleAnimatorAdapter(scaleAnimatorAdapter);
        scaleAnimatorAdapter.setAnimationDuration(450);
        scaleAnimatorAdapter.setLastAnimatedPosition(0);
        scaleAnimatorAdapter.setInterpolator(new AccelerateDecelerateInterpolator());
        userRecyclerView.setAdapter(scaleAnimatorAdapter);
    }

    @Override
    public void onItemAction(String title, boolean isGroup, View v) {
        // The title argument is passed as the profile identifier. isGroup and the view are not
        // used.
        UserProfileActivity.start(getContext(), title);
    }

    @Override
    public void onUserSelected(BasicUser user, View clickedView) {
        // The row's current followed state chooses the opposite request, so one tap toggles it.
        // The request uses the callback created at the most recent attach.
        if (user.isFollowed()) {
            followManager.unfollow(user.getUuid(), followCallback);
        } else {
            followManager.follow(user.getUuid(), followCallback);
        }
    }

    private FollowCallback createFollowCallback() {
        return new UserFollowCallback(this);
    }

    /**
     * This panel only ever passes true here.
     */
    public void showLoading() {
        userRecyclerView.setIsLoading(true);
    }
}
