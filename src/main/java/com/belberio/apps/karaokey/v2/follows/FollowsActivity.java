/*
 * Screen with two swipeable tabs listing the followers and the followed users of one user, whose
 * id arrives as an intent extra set by start. Setup reads the id, builds both list views and the
 * pager, then loads the user: the signed-in user through UserLoadCallback, anyone else through
 * UserLoadFailureCallback, and both call setupWithUser on success or close the screen on failure.
 * setupWithUser creates the lists and two request callbacks, then requests both lists, and the
 * results come back through setFollowers and setFollowing. Refresh and load-more from either list
 * view are routed back here.
 */
package com.belberio.apps.karaokey.v2.follows;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.RequestCallback;
import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserFetchCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.search.SearchActivity;
import com.belberio.apps.yousing.R;

import java.util.ArrayList;
import java.util.List;

public class FollowsActivity extends ConfiguredActivity
        implements ViewPager.OnPageChangeListener,
        SwipeRefreshLayout.OnRefreshListener,
        FetchNextDataListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Assigned by FollowsActivityMembersInjector when the app component injects this activity.
     */
    UserManager followManager;

    FollowUserListView followersView;
    FollowUserListView followingView;

    private FollowsPagerAdapter pagerAdapter;

    private CurrentUserCallback userCallback;
    private UserFetchCallback userFailureCallback;
    /**
     * Both stay null until setupWithUser creates them.
     */
    private RequestCallback<List<BasicUser>> followersCallback;
    private RequestCallback<List<BasicUser>> followingCallback;
    private String userId;

    /**
     * Created in setupWithUser; setFollowers and setFollowing replace their contents.
     */
    private List<BasicUser> followers;
    private List<BasicUser> following;

    static final String EXTRA_PREFIX = "FollowsActivity" + ".Extras.";

    static final String EXTRA_USER_ID_ARG = EXTRA_PREFIX + "EXTRA_USER_ID_ARG";

    /**
     * Stores userId under EXTRA_USER_ID_ARG, which setupContent requires, and passes an empty
     * options Bundle.
     */
    public static void start(Activity from, String userId)
    {
        Bundle options = new Bundle();

        Intent intent = new Intent(from, FollowsActivity.class);
        intent.putExtra(EXTRA_USER_ID_ARG, userId);

        from.startActivity(intent, options);
    }

    /**
     * Order matters: the extras are checked before the id is read, the layout is set before views
     * are looked up, both list views exist before fetchInitialData sets their empty texts, and
     * both user callbacks exist before the fetch that uses them.
     */
    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        final Intent intent = getIntent();
        validateExtras(intent);
        readUserId(intent);

        setContentView(R.layout.activity_follows);

        findViews();

        setupViews();

        userCallback = createUserCallback();
        userFailureCallback = createUserFailureCallback();

        fetchInitialData();
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        // Only the current-user callback is marked done here.
        userCallback.setDone();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean val;
        switch (id) {
            // The search action opens the search screen; every other item falls through to the
            // superclass.
            case R.id.menu_home_action_search:
                SearchActivity.start(this);
                val = true;
                break;

            default:
                val = super.onOptionsItemSelected(item);
                break;
        }
        return val;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //ignored
    }

    @Override
    public void onPageSelected(int position) {
        // highlights the title of the selected tab
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (position == i) {
                pagerAdapter.tabTitleViews[i].setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                pagerAdapter.tabTitleViews[i].setTextColor(ContextCompat.getColor(this, R.color.activity_search_tab_layout_items_color));
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //ignored
    }

    @Override
    public void onRefresh() {
        // Both caches are cleared and both tabs reload, whichever list triggered the refresh.
        followManager.clearFollowersCache();
        followManager.clearFollowingCache();

        loadUsers(userId);
    }

    @Override
    public void onFetchNextData(FollowUserListView source) {
        // Identity comparison decides which list asked; both requests use the same count of 50 as
        // the first load.
        if (source == followersView) {
            followManager.getFollowersByUser(userId, 50, followersCallback);
        } else if (source == followingView) {
            followManager.getFollowingByUser(userId, 50, followingCallback);
        }
    }

    @Override
    protected void applyConfig(AppComponent uiConfiguration) {
        uiConfiguration.inject(this);
    }

    /**
     * Both list views get the same user id and this activity as refresh and load-more listener;
     * they differ only in type.
     */
    private void setupViews() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.follows_page_title));
        }

        followersView = new FollowUserListView(this);
        followersView.setOnRefreshListener(this);
        followersView.setOnFetchNextDataListener(this);
        followersView.setType(FollowUserListView.TYPE_FOLLOWERS);
        followersView.setUserUUID(userId);

        followingView = new FollowUserListView(this);
        followingView.setOnRefreshListener(this);
        followingView.setOnFetchNextDataListener(this);
        followingView.setType(FollowUserListView.TYPE_FOLLOWING);
        followingView.setUserUUID(userId);

        // The pager gets its adapter before tabLayout.setupWithViewPager so the tabs exist for the
        // custom views set below.
        pagerAdapter = new FollowsPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(this);
        tabLayout.setupWithViewPager(viewPager);

        // Each tab's view is replaced by a custom header whose TextView is kept in
        // pagerAdapter.tabTitleViews for later recoloring.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(pagerAdapter.createTabView(i));
            }
        }

    }

    /**
     * Followers and following are requested together, 50 each, and each result goes to its own
     * callback.
     */
    private void loadUsers(@NonNull String userId) {
        this.followManager.getFollowersByUser(userId, 50, followersCallback);
        this.followManager.getFollowingByUser(userId, 50, followingCallback);
    }

    private void findViews() {
        toolbar = (Toolbar) findViewById(R.id.activity_follows_toolbar);
        viewPager = (ViewPager) findViewById(R.id.activity_follows_view_pager);
        tabLayout = (TabLayout) findViewById(R.id.activity_follows_tab_layout);

    }

    private void fetchInitialData() {
        // isCurrentUser picks both the fetch call and the empty-state wording of the two lists.
        final boolean isCurrentUser = UserPrefs.isCurrentUser(userId, this);

        if (isCurrentUser) {
            this.followManager.fetchCurrentUser(userCallback);
        } else {
            this.followManager.fetchUser(userId, userFailureCallback);
        }

        followersView.updateEmptyText(isCurrentUser, true);
        followingView.updateEmptyText(isCurrentUser, false);
    }

    /**
     * Called by both user callbacks once the user is loaded. The lists are created before the
     * request callbacks, so setFollowers and setFollowing find a list to fill. The first load uses
     * the loaded user's uuid, while refresh and load-more use the id read from the intent.
     */
    void setupWithUser(final BasicUser user) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(user.getUsername());
        }

        this.followers = new ArrayList<>();
        this.following = new ArrayList<>();

        followersCallback = new FollowersCallback(this);
        followingCallback = new FollowingCallback(this);

        loadUsers(user.getUuid());
    }

    /**
     * Used by both user callbacks when loading the user fails.
     */
    final void closeActivity() {
        finish();
    }

    private CurrentUserCallback createUserCallback() {
        return new UserLoadCallback(this);
    }

    private UserFetchCallback createUserFailureCallback() {
        return new UserLoadFailureCallback(this);
    }

    private void readUserId(@NonNull Intent intent) {
        this.userId = intent.getStringExtra(EXTRA_USER_ID_ARG);
    }

    /**
     * Rejects a null intent, or one without the user id extra, with IllegalArgumentException.
     */
    private void validateExtras(@Nullable Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_USER_ID_ARG)) {
            throw new IllegalArgumentException("Missing extras. Please use FollowsActivity#start()");
        }
    }

    /**
     * Clears the activity's list, copies the users in, then hands the same list to the followers
     * view.
     */
    void setFollowers(@NonNull List<BasicUser> users) {
        this.followers.clear();
        this.followers.addAll(users);
        followersView.setUserList(users);
    }

    void setFollowing(@NonNull List<BasicUser> users) {
        this.following.clear();
        this.following.addAll(users);
        followingView.setUserList(users);
    }
}
