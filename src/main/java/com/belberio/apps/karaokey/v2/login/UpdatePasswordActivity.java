/*
 * Lets a user set a new password, using the old one that start puts in the intent. setupContent
 * checks the extras before anything else: a missing key throws, and a null value fails the
 * precondition, so oldPassword is set before the form can be used. attemptUpdate validates both
 * fields and checks that they match, then hides the keyboard, shows progress and calls
 * changePassword with UpdatePasswordRequestCallback. onUpdateSuccess continues to the next screen
 * and closes this one. showProgress swaps the form and the spinner with fades whose listeners set
 * the final visibility.
 */
package com.belberio.apps.karaokey.v2.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.yousing.R;

public class UpdatePasswordActivity extends ConfiguredActivity {
    /**
     * Key shared by start, checkExtras and readOldPassword.
     */
    private static final String EXTRA_OLD_PASSWORD = "UpdatePasswordActivity.OldPassword";

    UserManager presenter;
    NetworkStatus networkChecker;

    // UI references.
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;

    View progressView;
    View formView;
    private String oldPassword;

    public static void start(Context context, String oldPassword) {
        Intent intent = new Intent(context, UpdatePasswordActivity.class);
        // The old password travels as a plain string extra.
        intent.putExtra(EXTRA_OLD_PASSWORD, oldPassword);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        setContentView(R.layout.activity_update_password);
        Bundle bundle = getIntent().getExtras();
        // checkExtras must run before readOldPassword, which reads from the bundle without a null
        // check.
        checkExtras(bundle);
        readOldPassword(bundle);
        setupToolbar();
        setupViews();
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @SuppressLint("NewApi")
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.activity_update_password_toolbar);
        toolbar.setTitle(R.string.update_password_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.login_text));
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void setupViews() {
        formView = findViewById(R.id.activity_update_form);
        newPasswordInput = (EditText) findViewById(R.id.activity_update_pwd_new);
        confirmPasswordInput = (EditText) findViewById(R.id.activity_update_pwd_confirmation);
        progressView = findViewById(R.id.activity_update_password_progress);
        ((Button) findViewById(R.id.activity_update_submit_btn)).setOnClickListener(new UpdatePasswordClickListener(this));
    }

    /**
     * Attempts to update the password with the values of the form.
     * If there are form errors (invalid password, missing fields, etc.), the
     * errors are presented and no actual update attempt is made.
     */
    final void attemptUpdate() {

        // Reset errors.
        newPasswordInput.setError(null);
        confirmPasswordInput.setError(null);

        // Store values at the time of the update attempt.
        String newPwd = newPasswordInput.getText().toString();
        String confirmPwd = confirmPasswordInput.getText().toString();

        // Focus goes to the last field with an error, because each check overwrites focusView.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(newPwd)) {
            newPasswordInput.setError(getString(R.string.error_field_required));
            focusView = newPasswordInput;
            cancel = true;
        } else if (!LoginUtils.isValidPassword(newPwd)) {
            newPasswordInput.setError(getString(R.string.error_invalid_password));
            focusView = newPasswordInput;
            cancel = true;
        }

        // Check for a valid confirmation.
        if (TextUtils.isEmpty(confirmPwd)) {
            confirmPasswordInput.setError(getString(R.string.error_field_required));
            focusView = confirmPasswordInput;
            cancel = true;
        } else if (!LoginUtils.isValidPassword(confirmPwd)) {
            confirmPasswordInput.setError(getString(R.string.error_invalid_password));
            focusView = confirmPasswordInput;
            cancel = true;
        }

        // Check for matching
        if (!newPwd.equals(confirmPwd)) {
            // The match check runs last, so any difference moves focus to the new field. For
            // example, new "secret1" with an empty confirmation sets the required error on the
            // confirmation, then the mismatch error on the new field, which gets focus.
            newPasswordInput.setError(getString(R.string.update_password_error_mismatch));
            focusView = newPasswordInput;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else if (networkChecker.isConnected()) {
            // The keyboard is hidden before the progress view replaces the form.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(newPasswordInput.getWindowToken(), 0);
            showProgress(true);
            // The result is handled by UpdatePasswordRequestCallback, which receives this
            // activity.
            presenter.changePassword(oldPassword, newPwd, new UpdatePasswordRequestCallback(this));
        } else {
            networkChecker.showNoInternetError(this);
        }
    }

    /**
     * Closes only this activity with finish, unlike the sign-in screen, which uses finishAffinity.
     */
    final void onUpdateSuccess() {
        LoginUtils.navigateAfterLogin(this, false);
        // Leave activity
        finish();
    }

    /**
     * Shows the progress UI and hides the form.
     */
    void showProgress(final boolean show) {

        // progressView and formView are package-private because ProgressAnimatorListener reads
        // progressView directly.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

        formView.setVisibility(show ? View.GONE : View.VISIBLE);
        formView.animate().setDuration(shortAnimTime).alpha(
                show ? 0 : 1).setListener(new UpdatePasswordHideAnimationListener(this, show));

        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
                show ? 1 : 0).setListener(new ProgressAnimatorListener(this, show));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is handled only when the base class did not consume the item.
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

    private void checkExtras(Bundle bundle) {
        // A null bundle or an absent key throws IllegalArgumentException from setupContent, so the
        // screen cannot open without an old password.
        if (bundle == null || !bundle.containsKey(EXTRA_OLD_PASSWORD)) {
            throw new IllegalArgumentException("Missing extras. Please use UpdatePasswordActivity#startUpdatePassword");
        }
    }

    private void readOldPassword(Bundle bundle) {
        String oldPassword = bundle.getString(EXTRA_OLD_PASSWORD);

        // Catches a key that exists but maps to null, which checkExtras lets through.
        Preconditions.checkNotNull(oldPassword, "The old password passed via the extras is null");
        this.oldPassword = oldPassword;
    }
}
