/*
 * Signs a user in with email and password. attemptSignIn, started by the editor-action and button
 * listeners, validates the form, checks connectivity, swaps the form for a progress view and calls
 * loginEmail on the presenter. The outcome arrives through the session callbacks, which are
 * registered only between onStart and onStop. On success the next screen opens and finishAffinity
 * is called, unless the server requires a new password; in that case UpdatePasswordActivity is
 * started with the password just submitted. A separate link opens ResetPasswordActivity.
 */
package com.belberio.apps.karaokey.v2.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView.OnEditorActionListener;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.login.SessionListener;
import com.belberio.apps.karaokey.managers.tapjoy.TapjoyHelper;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

public class SigninActivity extends ConfiguredActivity implements View.OnClickListener, SessionListener {
    LoginManager2 presenter;
    NetworkStatus networkChecker;
    // UI references.
    private EditText emailInput;
    private EditText passwordInput;
    
    View progressView;
    View formView;
    /**
     * Kept from the last attempt so onLoginComplete can hand it to UpdatePasswordActivity as the
     * old password.
     */
    private String submittedPassword;

    public static void start(Context context) {
        Intent intent = new Intent(context, SigninActivity.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);
        setContentView(R.layout.activity_signin);
        setupToolbar();
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is registered for session results only while started, and not after onStop.
        presenter.addSessionListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.removeSessionListener(this);
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets the item first; Up is handled here only when the base class declined
        // it.
        boolean itemHandled = super.onOptionsItemSelected(item);
        if (!itemHandled) {
            switch (item.getItemId()) {
                case android.R.id.home:
                    super.onBackPressed();
                    return true;
            }
        }
        return itemHandled;
    }

    @SuppressLint("NewApi")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.singup_toolbar);
        toolbar.setTitle(R.string.sign_in_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.login_text));
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupViews() {
        // Set up the login form.
        emailInput = (EditText) findViewById(R.id.email);
        passwordInput = (EditText) findViewById(R.id.password);

        // The keyboard action on the password field and the sign-in button each go through their
        // own listener class; this activity's onClick handles only the reset link.
        OnEditorActionListener editorListener = new SigninEditorActionListener(this);
        passwordInput.setOnEditorActionListener(editorListener);

        Button signInButton = (Button) findViewById(R.id.email_sign_in_button);
        OnClickListener clickListener = new SigninClickListener(this);
        signInButton.setOnClickListener(clickListener);

        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
        findViewById(R.id.activity_signin_reset_password).setOnClickListener(this);
    }

    /**
     * Attempts to sign in the account specified by the login form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    final void attemptSignIn() {

        // Reset errors.
        emailInput.setError(null);
        passwordInput.setError(null);

        // Store values at the time of the login attempt.
        String email = emailInput.getText().toString();
        // Stored in a field rather than a local, so it outlives this call.
        submittedPassword = passwordInput.getText().toString();

        // Password is checked before email, so when both are invalid, focus ends on email.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(submittedPassword)) {
            passwordInput.setError(getString(R.string.error_field_required));
            focusView = passwordInput;
            cancel = true;
        } else if (!LoginUtils.isValidPassword(submittedPassword)) {
            passwordInput.setError(getString(R.string.error_invalid_password));
            focusView = passwordInput;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(email)) {
            emailInput.setError(getString(R.string.error_field_required));
            focusView = emailInput;
            cancel = true;
        } else if (!LoginUtils.isValidEmail(email)) {
            emailInput.setError(getString(R.string.error_invalid_email));
            focusView = emailInput;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else if (networkChecker.isConnected()) {
            // Show a progress spinner, and kick off a background task to authenticate the user.
            showProgress(true);
            presenter.loginEmail(email, submittedPassword);
        } else {
            networkChecker.showNoInternetError(this);
        }
    }

    /**
     * Shows the progress UI and hides the login form.
     */
    private void showProgress(final boolean show) {
        // Visibility changes at once, then each view's alpha fades over the system short animation
        // time; the listeners get the same show flag for when the fade ends.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new SigninHideAnimationListener(this, show));

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new SigninShowAnimationListener(this, show));
    }

    @Override
    public void onLoginComplete(boolean updatePassword, boolean complete) {
        // updatePassword decides between finishing the flow and asking for a new password first.
        if (!updatePassword) {
            // Login complete.
            LoginUtils.navigateAfterLogin(this, false);
            // finishAffinity only schedules the finish, so the cohort call below still runs.
            finishAffinity();

            TapjoyHelper.setUserCohort("Registered by mail complete");
        } else {
            // The form is restored before leaving, so it is usable if the user comes back from the
            // update screen.
            showProgress(false);
            UpdatePasswordActivity.start(this, submittedPassword);
        }
    }

    @Override
    public void onPasswordResetSent() {
    }

    @Override
    public void onLoginError(RetrofitError error) {
        // Every failure shows the same message, whatever its kind or status.
        showProgress(false);
        Snackbar.make(emailInput, R.string.log_in_error, 0).show();
    }

    @Override
    public void onClick(View v) {
        // Only the reset link uses this listener.
        switch (v.getId()) {
            case R.id.activity_signin_reset_password:
                // Open the reset password screen.
                ResetPasswordActivity.start(this);
                break;
        }
    }
}
