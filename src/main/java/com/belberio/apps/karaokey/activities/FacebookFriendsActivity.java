/*
 * Shows app users matching the current user's Facebook friends so they can be followed or
 * unfollowed, and offers a Facebook connect button otherwise. On creation the views are built, the
 * visible container is chosen from isFacebookLoggedIn, and a Facebook login callback is
 * registered; if the user is logged in, a Graph friends request starts. The friend ids from the
 * Graph response go to the user manager, and fillFacebookFriendsList puts users into the list. A
 * fresh Facebook login instead links its token to the account. Activity results go to app invites
 * first, and only unhandled ones reach the Facebook callback manager.
 */
package com.belberio.apps.karaokey.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.adapters.UserListAdapter;
import com.belberio.apps.karaokey.adapters.animation.ScaleInAnimationAdapter;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.callbacks.FollowCallback;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.v2.appinvites.AppInvites;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.userprofile.UserProfileActivity;
import com.belberio.apps.karaokey.views.OnItemActionListener;
import com.belberio.apps.karaokey.views.OnUserSelectedListener;
import com.belberio.apps.karaokey.views.common.DividerItemDecoration;
import com.belberio.apps.karaokey.views.common.DynamicList;
import com.belberio.apps.yousing.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook friends activiy
 * <p/>
 * Display list of facebook friends
 */
public class FacebookFriendsActivity extends ConfiguredActivity
        implements View.OnClickListener, OnItemActionListener, OnUserSelectedListener {

    // ===========================================================
    // Fields
    // ===========================================================

    // Managers
    UserManager friendsManager;
    AppInvites appInvites;

    // Views
    View notConnectedView;
    private Context appContext;
    private View contentView;
    UserListAdapter friendsAdapter;
    private ScaleInAnimationAdapter scaleAdapter;

    // Facebook
    private CallbackManager callbackManager;

    // Listeners
    private FollowCallback friendsListener;

    // ===========================================================
    // Launcher Methods
    // ===========================================================

    public static void start(Context context) {
        Preconditions.checkNotNull(context);

        Intent friendsActivity = new Intent(context, FacebookFriendsActivity.class);
        context.startActivity(friendsActivity);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        setContentView(R.layout.activity_facebook_friends);

        // Get application context
        appContext = getApplicationContext();

        appInvites.onActivityCreate(this, null, null);

        // Toolbar
        setupToolbar();

        // Setup subviews
        setupViews();

        // Update visibility
        boolean isLoggedIn = isFacebookLoggedIn();
        // The views must exist first, because updateVisibility touches both containers.
        updateVisibility(isLoggedIn);

        // Register facebook callback
        registerFacebookCallback();

        // If already logged in > Request friends
        if (isLoggedIn) {
            // When not logged in, no request is made here; showFacebookFriendsList(true) both
            // reveals the list and starts one.
            loadFacebookFriends();
        }

        // Create listeners
        friendsListener = createFriendsListener();
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();
        friendsListener.setCompleted();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // App invite results are consumed first. Only results it does not handle reach super and
        // the Facebook callback manager, which delivers login results to the callback registered
        // in registerFacebookCallback.
        if (!appInvites.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * Check user logged in using facebook
     * and an facebook access token exists
     *
     * @return true to identify that user is logged in
     */
    private boolean isFacebookLoggedIn() {
        // Facebook logged in
        if ("facebook".equalsIgnoreCase(LoginUtils.getUserType(this))) {
            // Get access token
            AccessToken accessToken = AccessToken.getCurrentAccessToken();
            // Both conditions are required: the stored user type must be "facebook" (compared
            // ignoring case), and the current token must exist and not be expired. Any other user
            // type counts as not logged in, even with a valid token.
            return accessToken != null && !accessToken.isExpired();
        }

        return false;
    }

    /**
     * Register callback for facebook login
     */
    private void registerFacebookCallback() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager manager = LoginManager.getInstance();
        // The callback is handed this activity. It is registered during setup, before any login
        // can be started from the connect button.
        manager.registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    /**
     * Launch request to get facebook friends
     */
    private void loadFacebookFriends() {
        // Make a graph request to get friends
        AccessToken token = AccessToken.getCurrentAccessToken();
        GraphRequest request =
                GraphRequest.newMyFriendsRequest(token, new FacebookGraphCallback(this));
        // The request runs asynchronously, and FacebookGraphCallback receives its response.
        request.executeAsync();
    }

    /**
     * Process friends json
     */
    void convertJsonToIdList(JSONArray response) throws JSONException {

        List<String> friendIds = new ArrayList<>();

        // Each element must be a JSON object with an "id"; otherwise the cast or getString throws
        // and no request is sent. Example: [{"id":"1"},{"id":"2"}] becomes ["1","2"]. An empty
        // array still sends a request with an empty list.
        for (int i = 0; i < response.length(); i++) {
            JSONObject jsonObj = (JSONObject) response.get(i);
            String friendId = jsonObj.getString("id");
            friendIds.add(friendId);
        }

        // Launch request to get friends
        friendsManager.getFacebookFriends(friendIds, null, new FacebookFriendsCallback(this));
    }

    void onLoginSuccess(LoginResult loginResult) {
        // Links the token from the fresh login to the current account; FacebookLinkCallback
        // receives the outcome.
        friendsManager
                .linkSocialAccount("facebook", loginResult.getAccessToken().getToken(),
                        new FacebookLinkCallback(this));
    }

    /**
     * Toolbar
     */
    private void setupToolbar() {
        // Get toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_facebook_friends_toolbar);
        setSupportActionBar(toolbar);
        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Setup subview
     */
    private void setupViews() {
        // Setup list view
        setupList();
        setupNotConnectedView();
    }

    /**
     * Setup not connected view
     */
    private void setupNotConnectedView() {
        notConnectedView = findViewById(R.id.activity_facebook_friends_not_connected);

        Button connectButton = (Button) findViewById(R.id.activity_facebook_friends_connect_btn);
        connectButton.setOnClickListener(this);
    }

    /**
     * Setup list view
     */
    private void setupList() {
        // Content view
        contentView = findViewById(R.id.activity_facebook_friends_content);

        DynamicList friendsList = (DynamicList) findViewById(R.id.activity_facebook_friends_list);
        // Setup list
        friendsList.setHasHeader(false);
        friendsList.setupLayoutManager(true, true, new DividerItemDecoration(appContext));

        friendsAdapter =
                new UserListAdapter(this, R.drawable.ic_default_user, this, this);
        // The list is given the scaling wrapper rather than friendsAdapter, so change
        // notifications must go through scaleAdapter.
        scaleAdapter = new ScaleInAnimationAdapter(friendsAdapter, 1);
        friendsList.setScaleAnimatorAdapter(scaleAdapter);
        scaleAdapter.setAnimationDuration(450);
        scaleAdapter.setLastAnimatedPosition(0);
        scaleAdapter.setInterpolator(new AccelerateDecelerateInterpolator());

        friendsList.setAdapter(scaleAdapter);

        TextView emptyView = (TextView) findViewById(R.id.activity_facebook_empty_view);
        friendsList.setEmptyView(emptyView);

        Button inviteButton = (Button) findViewById(R.id.activity_facebook_friends_invite);
        inviteButton.setOnClickListener(this);
    }

    /**
     * Show friends
     *
     * @param friendsList users to display
     */
    void fillFacebookFriendsList(List<BasicUser> friendsList) {
        Preconditions.checkNotNull(friendsList);

        // Display facebook friends list
        friendsAdapter.setUsers(friendsList);
        // Notified on the wrapper because that is the adapter attached to the list.
        scaleAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the friends content, loading the friends, or the not-connected view.
     */
    void showFacebookFriendsList(boolean show) {
        updateVisibility(show);
        if (show) {
            loadFacebookFriends();
        }
    }

    /**
     * Update view visibility
     *
     * @param isLoggedIn true to identify that user is logged in
     */
    private void updateVisibility(boolean isLoggedIn) {
        // Exactly one of the two containers is visible at any time.
        contentView.setVisibility((isLoggedIn) ? View.VISIBLE : View.GONE);
        notConnectedView.setVisibility((isLoggedIn) ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_facebook_friends_invite:
                inviteFriends();
                break;
            case R.id.activity_facebook_friends_connect_btn:
                // Requests public_profile and user_friends. The result returns through
                // onActivityResult to the callback registered at setup.
                LoginManager
                        .getInstance().logInWithReadPermissions(this,
                        Arrays.asList("public_profile", "user_friends"));
                break;
        }
    }

    /**
     * Invite facebook friends to application
     */
    private void inviteFriends() {
        appInvites.shareInvite(2);
    }

    @Override
    public void onItemAction(String uuid, boolean isFollowed, View view) {
        // Always opens the profile; isFollowed and view are not used here.
        UserProfileActivity.start(this, uuid);
    }

    @Override
    public void onUserSelected(BasicUser user, View viewToAnimate) {
        // Toggles against the user's current flag, so a followed user is unfollowed and any other
        // is followed. Both calls report to friendsListener.
        if (user.isFollowed()) {
            friendsManager.unfollow(user.getUuid(), friendsListener);
        } else {
            friendsManager.follow(user.getUuid(), friendsListener);
        }
    }

    /**
     * Create a listener to listen friends
     */
    private FollowCallback createFriendsListener() {
        return new FriendStatusCallback(this);
    }
}
