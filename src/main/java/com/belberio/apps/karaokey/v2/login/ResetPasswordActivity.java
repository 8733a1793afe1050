/*
 * Lets the user ask for a password reset e-mail. attemptReset validates the address, checks
 * connectivity, shows a spinner and asks the login manager to send the request. The outcome comes
 * back through SessionListener: onPasswordResetSent shows a success dialog while the screen is
 * started, or else sets a flag that onStart replays. The listener is added in onStart only when it
 * is not already registered and removed in onTeardown, so results still arrive while the screen is
 * stopped.
 */
package com.belberio.apps.karaokey.v2.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.dialog.AlertDialogs;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.login.SessionListener;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.yousing.R;

import javax.inject.Inject;

import retrofit.RetrofitError;

/**
 * Lets the user request a password reset e-mail.
 */
public class ResetPasswordActivity extends ConfiguredActivity implements
        SessionListener {

    @Inject
    LoginManager2 authManager;

    @Inject
    NetworkStatus connectionChecker;

    /**
     * True between onStart and onStop; it decides whether a reset confirmation is shown now or
     * deferred.
     */
    private boolean started;

    /**
     * Guards against adding the session listener twice across repeated onStart calls.
     */
    private boolean listening;

    /**
     * Set when a confirmation arrives while the screen is stopped, and cleared by onStart when the
     * dialog is replayed.
     */
    private boolean resetSentWhileStopped;

    // UI references.
    View formView;
    View progressView;

    /**
     * NEW_TASK and CLEAR_TOP are added only for non-Activity callers, which cannot start an
     * activity without a new task.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ResetPasswordActivity.class);

        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        context.startActivity(starter);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        // The layout has to be set before setupToolbar and bindViews look up their views.
        setContentView(R.layout.activity_reset_password);
        setupToolbar();
        bindViews();
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The flag is paired with onStop; the listener stays until onTeardown, and a reset
        // confirmation received while stopped is shown here.
        started = true;
        if (!listening) {
            authManager.addSessionListener(this);
            listening = true;
        }
        // The flag is cleared before the replay so that onPasswordResetSent, which now sees
        // started as true, shows the dialog only once.
        if (resetSentWhileStopped) {
            resetSentWhileStopped = false;
            onPasswordResetSent();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        started = false;
    }

    @Override
    protected void onTeardown() {
        super.onTeardown();

        // The listener is removed only at teardown, not in onStop, which is what allows results to
        // be deferred.
        authManager.removeSessionListener(this);
        listening = false;
    }

    /**
     * Instantiates the appropriate fields.
     */
    private void bindViews() {
        // Find the form
        formView = findViewById(R.id.activity_reset_login_form);
        // Find Email field
        emailField = (EditText) findViewById(R.id.activity_reset_password_email);
        // Find the progress view
        progressView = findViewById(R.id.activity_reset_password_progress);

        // //////////////////////////////////////////////////
        // Reset button
        // //////////////////////////////////////////////////
        Button buttonReset = ((Button) findViewById(R.id.activity_reset_btn));
        // The click listener holds this screen, and pressing the button is how a reset is
        // requested.
        buttonReset.setOnClickListener(new ResetPasswordClickListener(this));
    }

    @SuppressLint("NewApi")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_reset_password_toolbar);
        toolbar.setTitle(R.string.reset_password_title);
        toolbar.setTitleTextColor(android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.login_text));
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        setSupportActionBar(toolbar);
        // The action bar is checked for null before the up arrow is enabled.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Assigned in bindViews and read by attemptReset.
     */
    private EditText emailField;

    /**
     * Attempts to reset.
     * If there are form errors (invalid email), the errors are
     * presented and no reset is set.
     */
    final void attemptReset() {
        // Reset errors.
        emailField.setError(null);

        // Store values at the time of the login attempt.
        String email = emailField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailField.setError(getString(R.string.error_field_required));
            focusView = emailField;
            cancel = true;
        } else if (!LoginUtils.isValidEmail(email)) {
            emailField.setError(getString(R.string.error_invalid_email));
            focusView = emailField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else if (connectionChecker.isConnected()) {
            // Close the keyboard
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(emailField.getWindowToken(), 0);

            // Show a progress spinner, and send the reset request.
            showProgress(true);
            // Progress stays up until onPasswordResetSent or onLoginError hides it.
            authManager.requestPasswordReset(email);
        } else {
            connectionChecker.showNoInternetError(this);
        }
    }

    /**
     * Shows the progress UI and hides the form, or the reverse.
     */
    private void showProgress(final boolean show) {
        // Visibility is set right away and again when each fade ends, so the final state holds
        // even if the animation is skipped; both views fade over the system short animation time.
        int shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime)
                .alpha(show ? 0 : 1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        formView.setVisibility(show ? View.GONE
                                : View.VISIBLE);
                    }
                });

        progressView.setVisibility(show ?
                View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime)
                .alpha(show ? 1 : 0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        progressView.setVisibility(show ?
                                View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void onLoginComplete(boolean success, boolean wasSignup) {
    }

    @Override
    public void onPasswordResetSent() {
        // A reset confirmation that arrives while the screen is stopped is kept and shown when
        // the screen starts again.
        if (started) {
            showProgress(false);
            // The dialog's callback gets this screen and runs when the user confirms.
            AlertDialogs.createDialog(R.string.success, getString(R.string.reset_password_success), android.R.string.ok, this, new ResetPasswordScreenCallback(this)).show();
        } else {
            resetSentWhileStopped = true;
        }
    }

    @Override
    public void onLoginError(RetrofitError error) {
        // On failure the form comes back with a snackbar, so the user can retry.
        showProgress(false);
        Snackbar.make(formView, R.string.reset_password_error, 0).show();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled here only when the superclass has not already consumed the item;
        // any other unhandled item returns false.
        if (!super.onOptionsItemSelected(item)) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    super.onBackPressed();
                    return true;
            }
            return false;
        }

        return true;
    }
}
