/*
 * Page view that shows one list of users, either followers or followed accounts, in a
 * swipe-refresh list that becomes a grid on ten-inch tablets. The owner sets its type and user id,
 * feeds it users through setUserList, and handles refresh and load-more through the listeners it
 * registers. Tapping a row opens that user's profile. The follow button sends a follow or unfollow
 * request, and its result returns through a callback that is created each time the view attaches
 * to the window.
 */
package com.belberio.apps.karaokey.v2.follows;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belberio.apps.karaokey.adapters.UserListAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.karaokey.views.common.LoadMoreListener;
import com.belberio.apps.karaokey.views.common.SwipeDynamicList;
import com.belberio.apps.yousing.R;

import java.util.List;

import static com.belberio.apps.karaokey.v2.util.Preconditions.checkNotNull;

public class FollowUserListView extends FrameLayout implements LoadMoreListener, OnItemActionListener, OnUserSelectedListener {

    /**
     * Values for type; FollowUserListCallback compares type with TYPE_FOLLOWING to choose between
     * removing a row and updating it.
     */
    static final int TYPE_FOLLOWERS = 1;
    static final int TYPE_FOLLOWING = 2;

    /**
     * type and userId are package-private so FollowUserListCallback can read them; they stay 0 and
     * null until setType and setUserUUID run.
     */
    int type;
    String userId;

    private SwipeDynamicList listView;

    /**
     * Wraps userAdapter and is the adapter actually bound to the list, so change notifications
     * must go through it.
     */
    private ScaleInAnimationAdapter scaleAdapter;
    @NonNull
    UserListAdapter userAdapter;

    private FollowCallback userListCallback;
    private UserManager followManager;

    private FetchNextDataListener fetchNextDataListener;

    public FollowUserListView(Context context) {
        super(context);

        // The user manager is taken from the application's component here rather than injected.
        this.followManager = MyApp.from(context).getAppComponent().userManager();

        initView(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A new callback is made on every attach, so a view that is detached and reattached gets a
        // fresh one after the old one was marked completed.
        userListCallback = createUserListCallback();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The callback is marked completed before the view leaves the window.
        userListCallback.setCompleted();
        super.onDetachedFromWindow();
    }

    @Override
    public void onItemAction(String itemId, boolean offset, View target) {
        // Opens the profile of the user with the given item id; offset and target are not used.
        UserProfileActivity.start(getContext(), itemId);
    }

    @Override
    public void onUserSelected(BasicUser user, View button) {
        // The current follow state picks the request: a followed user is unfollowed, any other
        // user is followed.
        if (user.isFollowed()) {
            followManager.unfollow(user.getUuid(), userListCallback);
        } else {
            followManager.follow(user.getUuid(), userListCallback);
        }
    }

    @Override
    public void onLoadMore(DynamicList dynamicList) {
        // With no listener registered, reaching the end of the list does nothing.
        if (fetchNextDataListener != null) {
            fetchNextDataListener.onFetchNextData(this);
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserUUID(String uuid) {
        this.userId = uuid;
    }

    private void initView(Context context) {
        setContentView(context);
    }

    public void setUserList(List<BasicUser> users) {
        checkNotNull(users);
        // The users go to the inner adapter, but the notification goes to the wrapper bound to the
        // list.
        userAdapter.setUsers(users);
        scaleAdapter.notifyDataSetChanged();
    }

    private void setContentView(Context context) {
        View v = inflate(context, R.layout.view_follows_user_list, this);

        // The same column count feeds both the grid layout and the scale animation adapter.
        final int numberOfColumn = getResources().getInteger(R.integer.grid_nb_column);

        listView =
                (SwipeDynamicList) v.findViewById(R.id.view_follows_user_list_panel_recycler_view);
        // Ten-inch tablets get a grid; all other devices get a single-column list with dividers.
        if (getResources().getBoolean(R.bool.is_10_inch_tablets)) {
            GridLayoutManager layoutManager =
                    new GridLayoutManager(context, numberOfColumn);
            listView.setLayoutManager(layoutManager);
        } else {
            listView.setLayoutManager(new LinearLayoutManager(context));
            listView.addItemDecoration(new DividerItemDecoration(context));
        }

        View emptyView = v.findViewById(R.id.view_follows_user_list_panel_empty_view);
        ImageView emptyImageView =
                (ImageView) findViewById(R.id.view_follows_user_list_empty_image_view);
        emptyImageView.setColorFilter(ContextCompat.getColor(context, R.color.settings_color_empty_logo),
                PorterDuff.Mode.SRC_ATOP);

        listView.setEmptyView(emptyView);

        // This view serves as both the row action listener and the user selected listener of the
        // adapter.
        userAdapter =
                new UserListAdapter(getContext(), R.drawable.ic_default_user, this, this);

        scaleAdapter = new ScaleInAnimationAdapter(userAdapter, numberOfColumn);
        listView.setScaleAnimatorAdapter(scaleAdapter);
        scaleAdapter.setAnimationDuration(450);
        scaleAdapter.setLastAnimatedPosition(0);
        scaleAdapter.setInterpolator(new AccelerateDecelerateInterpolator());

        listView.setAdapter(scaleAdapter);
        listView.addListener(this);
    }

    /**
     * Picks one of four empty-state strings: isFollower chooses followers or following wording,
     * and isMine chooses own-profile or other-profile wording; for example, isMine true and
     * isFollower false gives follows_empty_view_following_mine.
     */
    public void updateEmptyText(boolean isMine, boolean isFollower) {
        if (isFollower) {
            TextView emptyTextView = (TextView) findViewById(R.id
                    .view_follows_user_list_panel_empty_view_text_view);
            @StringRes final int textRes;
            if (isMine) {
                textRes = R.string.follows_empty_view_follower_mine;
            } else {
                textRes = R.string.follows_empty_view_follower_other;
            }
            emptyTextView.setText(textRes);
        } else {
            TextView emptyTextView = (TextView) findViewById(R.id
                    .view_follows_user_list_panel_empty_view_text_view);
            @StringRes final int textRes;
            if (isMine) {
                textRes = R.string.follows_empty_view_following_mine;
            } else {
                textRes = R.string.follows_empty_view_following_other;
            }
            emptyTextView.setText(textRes);
        }
    }

    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        listView.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        listView.setRefreshing(refreshing);
    }

    public void setIsLoadingBottomList(boolean bottomListOn) {
        listView.setIsLoadingBottomList(bottomListOn);
    }

    public void setOnFetchNextDataListener(FetchNextDataListener listener) {
        this.fetchNextDataListener = listener;
    }

    private FollowCallback createUserListCallback() {
        return new FollowUserListCallback(this);
    }
}
