/*
 * Shows one user's profile screen, identified by a user uuid passed as an intent extra. Callers
 * build the intent with createIntent or launch it with start; setupContent then checks and reads
 * the extra, inflates the layout, looks up the views and hands the uuid to the profile view. The
 * cover player panel is attached while the activity is resumed and detached when it pauses.
 */
package com.belberio.apps.karaokey.v2.userprofile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.karaokey.v2.home.profile.ProfileView;
import com.belberio.apps.yousing.R;

/**
 * Activity to show a user profile.
 */
public class UserProfileActivity extends BaseActivity {

    /**
     * Key under which the uuid travels in the intent; createIntent writes it, and
     * checkUserUuidExtra and readUserUuid read it, so all three must use this same constant.
     */
    private static final String EXTRA_USER_UUID =
            "UserProfileActivity.Extras.EXTRA_USER_UUID";

    /**
     * Create an intent to start this activity.
     *
     * @param context  the context
     * @param userUuid the uuid of the user to show
     * @return the Intent to start this activity
     */
    public static Intent createIntent(Context context,
                                      String userUuid) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(userUuid);

        Intent intent = new Intent(context, UserProfileActivity.class);
        intent.putExtra(EXTRA_USER_UUID, userUuid);

        return intent;
    }

    /**
     * Start the activity.
     *
     * @param context  the context
     * @param userUuid the uuid of the user to show
     */
    public static void start(Context context,
                             String userUuid) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(userUuid);

        Intent intent = createIntent(context, userUuid);
        // Starting an activity from a context that is not an Activity, such as an application or
        // service context, requires FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP is added along with it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(intent);
    }

    private String userUuid;

    private ProfileView profileView;
    private CoverPlayerPanelContainer coverPanelContainer;

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Validation runs before reading, so a launch that bypassed createIntent fails at once
        // with a message that points to start().
        checkUserUuidExtra(intent);
        readUserUuid(intent);

        setContentView(R.layout.activity_user_profile);

        // Must follow setContentView, because the views exist only once the layout is inflated,
        // and must come before setUserUuid, which uses profileView.
        findViews();
        initToolbar();

        profileView.setUserUuid(userUuid);
    }

    @Override
    protected void onResume() {
        super.onResume();

        coverPanelContainer.attach();
    }

    @Override
    protected void onPause() {
        // Detached before super.onPause, mirroring onResume, where attach runs after
        // super.onResume.
        coverPanelContainer.detach();

        super.onPause();
    }

    /**
     * Init toolbar.
     */
    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_user_profile_toolbar);
        setSupportActionBar(toolbar);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.user_profile_title);
        }
    }

    /**
     * Find view in view hierarchy.
     */
    private void findViews() {
        profileView = (ProfileView) findViewById(R.id.activity_user_profile_content);
        coverPanelContainer =
                (CoverPlayerPanelContainer) findViewById(R.id.activity_user_profile_cover_panel_container);
    }

    /**
     * Read the userUuid from intent extra.
     */
    private void readUserUuid(Intent intent) {
        userUuid = intent.getStringExtra(EXTRA_USER_UUID);
    }

    private void checkUserUuidExtra(Intent intent) {
        // hasExtra checks only that the key is present; createIntent is the path that guards the
        // value itself.
        if (intent == null || !intent.hasExtra(EXTRA_USER_UUID)) {
            throw new IllegalArgumentException(
                    "Missing extra. Please use UserProfileActivity#start()");
        }
    }
}
