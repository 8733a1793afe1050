/*
 * Runs sign-up in two stages: validateName checks the name locally and asks the presenter whether
 * that login is free, and only when onResult reports success does attemptSignUp validate email and
 * password and call registerByEmail with the optional picture URI. Login outcomes come back
 * through onLoginComplete and onLoginError, and both listener registrations last only from onStart
 * to onStop. A profile picture is taken from the camera or gallery once the storage permission is
 * settled, then downsampled, saved to a file and kept as profileUri, which survives recreation
 * through the instance-state bundle. The submitting flag blocks the toolbar actions while the name
 * check runs.
 */
package com.belberio.apps.karaokey.v2.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.managers.login.LoginListener;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.managers.login.SessionListener;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.util.KeyboardUtils;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.belberio.apps.karaokey.views.ForegroundRoundedImageView;
import com.belberio.apps.yousing.R;

import java.io.File;
import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SignUpActivity extends ConfiguredActivity implements View.OnClickListener, LoginListener, SessionListener {
    /**
     * Request codes that onActivityResult compares to tell a camera capture from a gallery pick;
     * the camera code is passed to startActivityForResult in launchCamera.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;
    static final int REQUEST_IMAGE_GALLERY = 200;
    /**
     * Size handed to FileUtils.decodeSampledBitmap for both picture sources, so camera and gallery
     * images are reduced the same way before saving.
     */
    private static final int PICTURE_SIZE = 150;
    /**
     * Name passed to FileUtils.saveBitmap for every chosen picture, so a second pick saves under
     * the same name.
     */
    private static final String SIGN_UP_PROFILE_IMAGE = "profile";
    /**
     * Bundle keys written in onSaveInstanceState and read back in initViews; both values are
     * stored as URI strings.
     */
    private static final String BUNDLE_KEY_PROFILE_IMAGE = "Bundle.Key.Profile.Uri";
    private static final String BUNDLE_KEY_CAMERA_IMAGE = "Bundle.Key.Camera.Uri";
    LoginManager2 presenter;
    NetworkStatus networkChecker;
    private EditText nameInput;
    private EditText emailInput;
    private EditText passwordInput;
    private ForegroundRoundedImageView coverImage;
    private View progressView;
    private View nameProgressView;
    private View formOne;
    private View formTwo;
    /**
     * Set by launchCamera before the capture starts; after the activity is recreated it is null,
     * and cameraUri, restored from the bundle, is used to rebuild it in onActivityResult.
     */
    private File cameraFile = null;
    private Uri cameraUri = null;
    /**
     * File URI of the saved, downsampled picture; stays null when no picture was chosen and is
     * passed as is to registerByEmail.
     */
    private Uri profileUri = null;
    /**
     * Set in startSignUp and cleared by onResult, onError, onLoginComplete and onLoginError; while
     * true, onOptionsItemSelected ignores Up and validate.
     */
    private boolean submitting = false;


    public static void start(Context context) {
        Intent intent = new Intent(context, SignUpActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK; Activity callers get a plain intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there depends on it;
        // the saved bundle is passed on so picture state can be restored.
        super.setupContent(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews(savedInstanceState);
        setupToolbar();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (profileUri != null) {
            outState.putString(BUNDLE_KEY_PROFILE_IMAGE, profileUri.toString());
        }
        // The capture file is saved as a file URI, so a photo in progress can still be found if
        // the activity is recreated while the camera app is in front.
        if (cameraFile != null) {
            outState.putString(BUNDLE_KEY_CAMERA_IMAGE, Uri.fromFile(cameraFile).toString());
        }
    }

    /**
     * Only delegates; picture state is restored in initViews from the bundle given to
     * setupContent.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current picture and profileUri unchanged.
        if (resultCode == RESULT_OK) {
            Bitmap bitmap = null;
            if (requestCode == REQUEST_IMAGE_CAPTURE) {
                // Null only after recreation, since launchCamera sets it before starting the
                // capture; the path then comes from the restored cameraUri.
                if (cameraFile == null) {
                    cameraFile = new File(cameraUri.getPath());
                }

                // The camera wrote the full image to cameraFile through EXTRA_OUTPUT, so the
                // picture is read from that path rather than from data.
                FileUtils.scanMediaFile(this, cameraFile);
                bitmap = FileUtils.decodeSampledBitmap(PICTURE_SIZE, cameraFile.getAbsolutePath());
            } else if (requestCode == REQUEST_IMAGE_GALLERY) {
                // A gallery result without data produces no bitmap, so nothing changes.
                if (data != null) {
                    String pictureDecodePath = FileUtils.getPathFromUri(this, data.getData());
                    bitmap = FileUtils.decodeSampledBitmap(PICTURE_SIZE, pictureDecodePath);
                }
            }

            // With no decoded bitmap the current picture stays; otherwise the downsampled image is
            // saved and shown, and its file URI becomes profileUri.
            if (bitmap != null) {
                File cropFile = FileUtils.saveBitmap(this, bitmap, SIGN_UP_PROFILE_IMAGE);
                profileUri = Uri.fromFile(cropFile);
                coverImage.setImageURI(profileUri);
                // Clearing the foreground removes the edit icon set in initViews once a real
                // picture is shown.
                setCoverForeground(null);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both listeners are registered only while the activity is started, so it is not
        // registered for presenter callbacks between onStop and the next onStart.
        presenter.addSessionListener(this);
        presenter.registerListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.removeSessionListener(this);
        presenter.unregisterListener(this);
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        appComponent.inject(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_signup, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // While the name check is running, both Up and validate are ignored and false is returned.
        if (!submitting) {
            switch (id) {
                case android.R.id.home:
                    super.onBackPressed();
                    return true;
                case R.id.signup_validate:
                    onValidate();
                    return true;
            }
        }

        return false;
    }

    @Override
    public void onLoginComplete(boolean updatePassword, boolean complete) {
        showProgress(false);
        submitting = false;
        // After a successful registration the next screen is opened before this one closes.
        LoginUtils.navigateAfterLogin(this, true);

        // finishAffinity closes this activity and those below it in the same task; if it throws,
        // finish closes only this one.
        try {
            finishAffinity();
        } catch (Exception e) {
            finish();
        }
    }

    @Override
    public void onPasswordResetSent() {
    }

    @Override
    public void onLoginError(RetrofitError error) {
        // The status code picks the message: an HTTP 409 means the username is taken and a 410
        // means the email is taken. Anything else, including a network failure with no response,
        // gets the generic error.
        boolean isHttpError = error.getKind() == RetrofitError.Kind.HTTP;
        showProgress(false);
        submitting = false;
        Response response = error.getResponse();

        if (isHttpError && response != null && response.getStatus() == 409) {
            showErrorSnackbar(R.string.sign_up_conflict_username);
        } else if (isHttpError && response != null && response.getStatus() == 410) {
            showErrorSnackbar(R.string.sign_up_conflict_email);
        } else {
            showErrorSnackbar(R.string.sign_up_error);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the cover image registers this activity as its click listener, so tapping it starts
        // the picture flow.
        switch (v.getId()) {
            // Edit profile image
            case R.id.sign_up_cover:
                checkStoragePermission();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 3 matches the request made in checkStoragePermission; a denial, or a cancelled
        // request with empty result arrays, does nothing.
        if (requestCode == 3) { // WRITE_EXTERNAL_STORAGE
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, let the user pick a picture source.
                showImageSourceDialog();
            }
        }
    }

    @Override
    public void onResult(String message, Response response) {
        // The name is available, so the flag is cleared and attemptSignUp validates the rest of
        // the form; it may stop there without sending anything.
        submitting = false;
        // Username available, attempt registration.
        attemptSignUp();
        // The name spinner is hidden after attemptSignUp, by which point showProgress(true) may
        // already have hidden the whole form for registration.
        showNameProgress(false);
    }

    @Override
    public void onError(RetrofitError error) {
        submitting = false;
        // A 409 marks the name field with the conflict error; any other status, or a missing
        // response, shows a generic snackbar.
        Response response = error.getResponse();

        // Username already present
        if (response != null && response.getStatus() == 409) {
            nameInput.setError(getString(R.string.sign_up_conflict_username));
        } else {
            MessageUtils.showSnackbar(nameInput, R.string.error_oops_something_went_wrong);
        }
        showNameProgress(false);
        // Focus returns to the name so the user can edit it and validate again.
        nameInput.requestFocus();
    }

    /**
     * Finds all views, shows the keyboard on the name field and puts the edit icon over the empty
     * cover. With a saved bundle, a chosen picture is shown again without the icon, and the camera
     * URI is only kept for onActivityResult.
     */
    private void initViews(Bundle savedInstanceState) {
        progressView = findViewById(R.id.signup_progress);
        nameProgressView = findViewById(R.id.sign_up_login_available_progress);
        formOne = findViewById(R.id.signup_form_1);
        formTwo = findViewById(R.id.signup_form_2);

        nameInput = (EditText) findViewById(R.id.sign_up_name);
        nameInput.requestFocus();
        KeyboardUtils.showKeyboard(nameInput);
        coverImage = (ForegroundRoundedImageView) findViewById(R.id.sign_up_cover);
        setCoverForeground(ContextCompat.getDrawable(this, R.drawable.ic_edit_profile_picture));
        coverImage.setOnClickListener(this);
        emailInput = (EditText) findViewById(R.id.signup_email);
        passwordInput = (EditText) findViewById(R.id.signup_password);
        passwordInput.setOnEditorActionListener(new SignUpEditorActionListener(this));

        // View restore
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(BUNDLE_KEY_PROFILE_IMAGE)) {
                profileUri = Uri.parse(savedInstanceState.getString(BUNDLE_KEY_PROFILE_IMAGE));
                coverImage.setImageURI(profileUri);
                setCoverForeground(null);
            }
            if (savedInstanceState.containsKey(BUNDLE_KEY_CAMERA_IMAGE)) {
                cameraUri = Uri.parse(savedInstanceState.getString(BUNDLE_KEY_CAMERA_IMAGE));
            }
        }
    }

    /**
     * A null drawable removes the overlay; the lint suppression covers the setForeground call.
     */
    @SuppressLint("NewApi")
    private void setCoverForeground(Drawable drawable) {
        coverImage.setForeground(drawable);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.singup_toolbar);
        toolbar.setTitle(R.string.sign_up_title);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.login_text));
        toolbar.setNavigationIcon(R.drawable.ic_action_navigation_arrow_back);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Validation starts with the name only; email and password are checked later in attemptSignUp,
     * after the name is known to be free.
     */
    private void onValidate() {
        validateName();
    }

    /**
     * Swaps both form sections for the spinner at once, without animation.
     */
    private void showProgress(final boolean show) {
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        formOne.setVisibility(show ? View.GONE : View.VISIBLE);
        formTwo.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The spinner takes the place of the name field during the availability check.
     */
    private void showNameProgress(final boolean show) {
        nameProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
        nameInput.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * An empty name gets the required error, and a non-empty one that fails LoginUtils.isValidName
     * gets the invalid error. In both cases focus stays on the name and no request is sent.
     */
    final void validateName() {
        String name = nameInput.getText().toString();
        boolean valid = true;

        // Reset errors.
        nameInput.setError(null);

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            nameInput.setError(getString(R.string.error_field_required));
            valid = false;
        } else if (!LoginUtils.isValidName(name)) {
            nameInput.setError(getString(R.string.error_invalid_name));
            valid = false;
        }

        if (valid) {
            startSignUp(name);
        } else {
            nameInput.requestFocus();
        }
    }

    /**
     * submitting is set before the request, so the toolbar actions stay blocked until onResult or
     * onError arrives.
     */
    private void startSignUp(String name) {
        // Show the name progress and check that the name is still available.
        submitting = true;
        showNameProgress(true);
        presenter.checkLoginAvailability(name);
    }

    /**
     * With the permission already granted, the source dialog opens directly. Otherwise the
     * permission is requested when the system suggests a rationale or when no request has been
     * made before, because shouldShowRequestPermissionRationale also returns false before the
     * first request. In the remaining case a snackbar points the user to settings.
     */
    private void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || isFirstStoragePermissionRequest()) {
                // Request the permission.

                SharedPreferences sp =
                        getSharedPreferences("StoragePermission", Context.MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                // The first-request flag is cleared before asking, so later calls rely on the
                // rationale check alone.
                ed.putBoolean("StoragePermission.Key.KEY_1", false);
                ed.apply();

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        3);
            } else {
                Snackbar.make(nameInput,
                        R.string.request_permission_storage_rational_settings,
                        Snackbar.LENGTH_LONG)
                        .setAction(android.R.string.ok, new StoragePermissionRationaleListener(this))
                        .show();
            }
        } else {
            showImageSourceDialog();
        }
    }

    /**
     * Choices are listed camera first, then gallery; ImageSourceListener receives the position of
     * the tapped item.
     */
    private void showImageSourceDialog() {
        CharSequence[] choices = {
                getString(R.string.sign_up_camera),
                getString(R.string.sign_up_gallery)
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setTitle(getString(R.string.sign_up_profile_picture));
        builder.setItems(choices, new ImageSourceListener(this));
        builder.show();
    }

    /**
     * Does nothing unless some app handles ACTION_IMAGE_CAPTURE. The output file is created first,
     * and if that fails an error is shown and the capture is skipped.
     */
    final void launchCamera() {
        // Let's make a new intent to take a picture
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Let's make sure there's an app that can handle our request
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                cameraFile = FileUtils.createImageFile();
            } catch (IOException ioe) {
                // An error occurred while creating the file
                cameraFile = null;
                MessageUtils.showSnackbar(nameInput, R.string.error_oops_something_went_wrong);
            }

            // Continue only if the File was successfully created
            if (cameraFile != null) {
                // EXTRA_OUTPUT makes the camera write the full image to cameraFile, which
                // onActivityResult then reads.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    /**
     * Attempts to create the account specified by the signup form.
     * If there are form errors (invalid email, missing fields, etc.), the
     * errors are presented and no actual login attempt is made.
     */
    private void attemptSignUp() {
        // Reset errors.
        emailInput.setError(null);
        passwordInput.setError(null);

        // Store values at the time of the login attempt.
        String name = nameInput.getText().toString();
        String email = emailInput.getText().toString();
        String password = passwordInput.getText().toString();

        // Email is checked after password, so when both fields are wrong, focus ends on email.
        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.error_field_required));
            focusView = passwordInput;
            cancel = true;
        } else if (!LoginUtils.isValidPassword(password)) {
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
            // Show a progress spinner and register the user.
            showProgress(true);
            InputMethodManager imm =
                    (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before the request. The name comes from the first stage, and
            // profileUri may be null when no picture was chosen.
            imm.hideSoftInputFromWindow(emailInput.getWindowToken(), 0);
            presenter.registerByEmail(email, name, password, profileUri);
        } else {
            // Without a connection nothing is sent and the form stays as it was.
            networkChecker.showNoInternetError(this);
        }
    }

    /**
     * Defaults to true while the preference has never been written; checkStoragePermission sets it
     * to false before the first request.
     */
    private boolean isFirstStoragePermissionRequest() {
        SharedPreferences sp =
                getSharedPreferences("StoragePermission", Context.MODE_PRIVATE);
        return sp.getBoolean("StoragePermission.Key.KEY_1", true);
    }

    /**
     * Snackbar anchored to the name field, used for the three sign-up error messages in
     * onLoginError.
     */
    private void showErrorSnackbar(int message) {
        Snackbar.make(nameInput, message, 0).show();
    }
}
