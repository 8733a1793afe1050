/*
 * Shows FindAProposalFragment for one karaoke id under a toolbar titled with the karaoke title,
 * with a cover player panel attached only while the screen is resumed. Callers open it for a
 * result with REQUEST_CODE_STARTFORRESULT. hasNavigated turns true on each onStop and is kept
 * across recreation through the saved state. On back press the activity sets RESULT_OK only if it
 * has been stopped at least once; otherwise the caller gets the default result.
 */
package com.belberio.apps.karaokey.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.dialog.NoHeadsetsDialogFragmentCallback;
import com.belberio.apps.karaokey.fragments.FindAProposalFragment;
import com.belberio.apps.karaokey.fragments.SupportBaseFragment;
import com.belberio.apps.karaokey.v2.cover.CoverPlayerPanelContainer;
import com.belberio.apps.yousing.R;

/**
 * Displays the find a proposal view of a karaoke.
 * <p/>
 * On back press, this class finishes with RESULT_OK code once it has been stopped.
 */
public class FindAProposalActivity extends BaseActivity implements NoHeadsetsDialogFragmentCallback {

    /**
     * The tag lets setupContent find a fragment the manager kept after recreation, instead of
     * always creating a new one.
     */
    public static final String TAG_FINDAPROPOSALFRAGMENT = "FindAProposalActivity.FindAProposalFragment";

    /**
     * Mandatory
     */
    private static final String KARAOKE_ID_ARG = "FindAProposalActivity.KARAOKE_ID_ARG";
    /**
     * Optional in practice: setupContent reads it without a check, so a missing title becomes
     * null.
     */
    private static final String KARAOKE_TITLE_ARG = "FindAProposalActivity.KARAOKE_TITLE_ARG";

    /**
     * Optional
     */
    private static final String SAVED_HAS_NAVIGATED = "FindAProposalActivity.SAVED_HAS_NAVIGATED";

    /**
     * used as requestCode to go to {@link FindAProposalActivity}.
     */
    public static final int REQUEST_CODE_STARTFORRESULT = 72;

    /**
     * Indicates whether the activity has been stopped, i.e. the user has navigated away from it.
     */
    private boolean hasNavigated = false;

    /**
     * Attached in onResume and detached in onPause, so the panel is live only while the screen is
     * in front.
     */
    private CoverPlayerPanelContainer coverPanelContainer;

    /**
     * start {@link FindAProposalActivity} as {@link android.app.Activity#startActivityForResult(Intent, int)}
     * with {@link #REQUEST_CODE_STARTFORRESULT} request.
     */
    public static void start(Activity activity, String karaokeId, String karaokeTitle) {
        // An empty options bundle, so the launch uses default options.
        Bundle animationsBundle = new Bundle();
        Intent intent = new Intent(activity, FindAProposalActivity.class);

        intent.putExtra(KARAOKE_ID_ARG, karaokeId);
        intent.putExtra(KARAOKE_TITLE_ARG, karaokeTitle);

        // The caller receives the result in its onActivityResult with request code 72.
        activity.startActivityForResult(intent, REQUEST_CODE_STARTFORRESULT, animationsBundle);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // content view
        setContentView(R.layout.activity_find_a_proposal);
        // Has an effect only on Lollipop and later; older versions keep the theme's status bar
        // color.
        applyStatusBarColor(R.color.red_dark);

        // validate extras
        Bundle args = getIntent().getExtras();
        // Only the karaoke id is checked here; without it the screen cannot choose which proposals
        // to show.
        if (args == null || !args.containsKey(KARAOKE_ID_ARG)) {
            throw new IllegalArgumentException("You ha tove use startForUser() or startForCurrentUser() function");
        }
        String karaokeId = args.getString(KARAOKE_ID_ARG);
        String karaokeTitle = args.getString(KARAOKE_TITLE_ARG);

        coverPanelContainer = (CoverPlayerPanelContainer) findViewById(R.id.activity_find_a_proposal_cover_panel_container);

        // Setup toolbar
        setupToolbar(karaokeTitle);

        // Setup fragment
        SupportBaseFragment findAProposalFragment = (SupportBaseFragment) getSupportFragmentManager().findFragmentByTag(TAG_FINDAPROPOSALFRAGMENT);
        // A new fragment is created only when none survived recreation, so a kept fragment keeps
        // its state.
        if (findAProposalFragment == null) {
            findAProposalFragment = FindAProposalFragment.newInstance(karaokeId);
        }
        android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Replacing with the same tag leaves exactly one fragment in the container, even when the
        // reused instance is already attached there.
        fragmentTransaction.replace(R.id.activity_find_a_proposal_content, findAProposalFragment, TAG_FINDAPROPOSALFRAGMENT);
        fragmentTransaction.commit();

        // Restores status
        if (savedInstanceState != null && savedInstanceState.containsKey(SAVED_HAS_NAVIGATED)) {
            hasNavigated = savedInstanceState.getBoolean(SAVED_HAS_NAVIGATED);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached after super.onResume and detached before super.onPause, so the panel is never
        // live outside the resumed period.
        coverPanelContainer.attach();
    }

    @Override
    protected void onPause() {
        coverPanelContainer.detach();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that a recreated activity still returns RESULT_OK on back after the user had
        // left it.
        outState.putBoolean(SAVED_HAS_NAVIGATED, hasNavigated);
    }

    @SuppressLint("NewApi")
    private void applyStatusBarColor(int colorResId) {
        // setStatusBarColor exists only from Lollipop; this check is why the NewApi lint warning
        // is suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(android.support.v4.content.ContextCompat.getColor(this, colorResId));
        }
    }

    @Override
    public void onBackPressed() {
        if (hasNavigated) {
            // Set before super.onBackPressed finishes the activity; if the user never left the
            // screen, the result stays RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any stop counts as navigation, whether another screen opened or the app went to the
        // background.
        hasNavigated = true;
    }

    /**
     * Sets up the toolbar.
     *
     * @param title the karaoke title.
     */
    private void setupToolbar(String title) {
        // setup toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_find_a_proposal_toolbar);
        setSupportActionBar(toolbar);
        // Title and up arrow are set only when an action bar was installed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(title);
        }
    }

    /**
     * Choices from the no-headsets dialog are ignored on this screen.
     */
    @Override
    public void onTagSelected(String tag) {
    }

}
