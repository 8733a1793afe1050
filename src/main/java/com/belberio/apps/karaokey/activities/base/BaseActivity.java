package com.belberio.apps.karaokey.activities.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.MenuItem;

import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationCallback;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.RetrofitErrorHandler;
import com.belberio.apps.karaokey.managers.adcolony.AdColonyLifecycle;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyManager;
import com.belberio.apps.karaokey.v2.login.LoginActivity;
import com.belberio.apps.karaokey.v2.login.LoginUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

/**
 * Base class for all activities of the app.
 * Provides some useful setups/overrides/etc.
 */
public abstract class BaseActivity extends android.support.v7.app.AppCompatActivity implements ConfirmationCallback {

    /** True if logged in, false otherwise. */
    private boolean loggedIn;

    /** True for 10 inch tablets. */
    protected boolean isTenInch;

    /** Set to true after {@link #onResume()} and false after {@link #onPause()}. */
    private boolean isResumed;

    /**
     * This method is overridden to check whether the current user is logged in.
     * It that case, it loads the actual content of the activity via {@link #setupContent(Bundle)}.
     * Otherwise, it redirects to the {@link com.belberio.apps.karaokey.v2.login.LoginActivity} screen.
     *
     * @param savedInstanceState The saved state.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // Super must run first, before any resource or component access.
        super.onCreate(savedInstanceState);

        // The resource flag is read once per creation, so a configuration change that recreates
        // the activity reads it again.
        isTenInch = getResources().getBoolean(R.bool.is_10_inch_tablets);
        // Login state is captured once here. onDestroy later uses it to decide whether teardown is
        // due.
        loggedIn = MyApp.from(this).getAppComponent().loginManager().isLoggedIn();

        // A logged-out user never reaches setupContent. The whole task is cleared and replaced by
        // the login screen.
        if (!loggedIn) {
            startActivity(new Intent(this, LoginActivity.class));
            finishAffinity();
        } else {
            setupContent(savedInstanceState);
        }
    }

    /**
     * Final, so subclasses cannot hook this entry point. All content setup goes through
     * setupContent, which only the single-argument onCreate calls.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TapjoyManager.onActivityStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Configured on every resume and destroyed on every pause, so it is only active while the
        // activity is in the foreground.
        AdColonyLifecycle.configure(this);
        isResumed = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so error handling stops showing UI as soon as pausing
        // begins.
        isResumed = false;
        AdColonyLifecycle.destroy();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Mirrors onActivityStart in onStart, so every start is paired with a stop.
        TapjoyManager.onActivityStop(this);
        super.onStop();
    }

    /**
     * This method is overridden to call {@link #onTeardown()} before calling super.
     */
    @Override
    protected final void onDestroy() {
        // Teardown runs only if setupContent ran. A logged-out instance that was redirected in
        // onCreate has nothing to release.
        if (loggedIn) {
            onTeardown();
        }
        super.onDestroy();
    }

    /**
     * Called at the beginning of {@link #onDestroy()}.
     */
    protected void onTeardown() {
        // do nothing
    }

    /**
     * Set up content for the activity.
     * This will only get called is the current user is logged in.
     *
     * @param savedInstanceState The saved state.
     */
    protected abstract void setupContent(Bundle savedInstanceState);

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * When the menu item is clicked, the default behavior is called.
     * Then the navigation up click is checked so that the actual app back stack is used instead of
     * the implicit Android one.
     *
     * @param item {@inheritDoc}
     * @return {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is turned into onBackPressed only when super did not consume the item.
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public void onPositive(int requestCode, Bundle extras) {
        // Only the authentication token request is handled, and it logs the user out. Other confirmation codes
        // are ignored here.
        if (requestCode == RetrofitErrorHandler.REQUEST_AUTHENTICATION_TOKEN) {
            // clearing login information
            LoginUtils.clearSession(getApplicationContext());

            // going back to the login screen and eliminating all opened activities
            finishAffinity();
            // The task is finished first, then login is started from the application context,
            // because this activity is going away.
            LoginActivity.start(getApplicationContext());
        }
    }

    @Override
    public void onNegative(int requestCode, Bundle extras) {
        // do nothing
    }

    /**
     * Handles the error shown if there is an error during a request call.
     *
     * @param error Error to show.
     */
    public boolean handleRetrofitError(RetrofitError error) {
        // Returns false without showing anything while the activity is not resumed. This avoids UI
        // on a paused screen.
        return isResumed ? RetrofitErrorHandler.handleActivityError(this, error) : false;
    }
}
