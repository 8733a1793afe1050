package com.belberio.apps.karaokey.managers;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.belberio.apps.karaokey.activities.base.BaseActivity;
import com.belberio.apps.karaokey.dialog.confirmation.ConfirmationDialogFragment;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Turns Retrofit failures into dialogs or toasts. Each method returns whether the user was shown
 * something.
 */
public class RetrofitErrorHandler {

    /**
     * Negative request codes for the confirmation dialog, one per error kind.
     */
    private static final int REQUEST_NO_INTERNET_CONNECTION = -100;
    public static final int REQUEST_AUTHENTICATION_TOKEN = -101;

    /**
     * One tag shared by every kind, so at most one error dialog is on screen at a time.
     */
    private static final String TAG_CONFIRMATION_REQUEST = "confirmationErrorRequest";

    /**
     * Handle a {@link RetrofitError} on a {@link Fragment}. You can call this method in your
     * {@link TaskCallback} or in {@link RequestCallback#onError(RetrofitError)}.
     *
     * @param fragment a {@link Fragment}
     * @param error    the raised {@link RetrofitError}
     * @return {@code true} if the error has been handled, {@code false} otherwise
     */
    public static boolean handleFragmentError(Fragment fragment, RetrofitError error) {
        Preconditions.checkNotNull(fragment);

        // A BaseActivity decides for itself. Otherwise the fragment must still be added, since a
        // detached fragment has a null activity.
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            return baseActivity.handleRetrofitError(error);
        } else if (fragment.isAdded() && handleActivityError(activity, error)) {
            return true;
        }

        // can't handle the error because the fragment isn't attached to an activity
        return false;
    }

    /**
     * Handle a {@link RetrofitError} on a {@link FragmentActivity}. You can call this method in your
     * {@link TaskCallback} or in {@link RequestCallback#onError(RetrofitError)}.
     *
     * @param activity a {@link FragmentActivity}
     * @param error    the raised {@link RetrofitError}
     * @return {@code true} if the error has been handled, {@code false} otherwise
     */
    public static boolean handleActivityError(FragmentActivity activity, RetrofitError error) {
        Preconditions.checkNotNull(activity);
        Preconditions.checkNotNull(error);

        // Only NETWORK and HTTP kinds are handled. Every other kind returns false.
        switch (error.getKind()) {
            case NETWORK: {
                boolean success = showErrorDialog(activity, REQUEST_NO_INTERNET_CONNECTION,
                        R.string.error_no_internet_connection_title, android.R.string.ok,
                        activity.getString(R.string.error_no_internet_connection_message));

                // A finishing activity shows nothing, so the error falls through and is reported
                // as unhandled.
                if (success) {
                    return true;
                }
                break;
            }

            case HTTP: {
                Response response = error.getResponse();
                // -1 marks a missing response and ends in the generic toast.
                int status = response != null ? response.getStatus() : -1;

                return handleHttpStatus(activity, status);
            }
        }

        return false;
    }

    private static boolean handleHttpStatus(FragmentActivity activity, int status) {
        switch (status) {
            case 401: { // Authentication issue?
                return showErrorDialog(activity, REQUEST_AUTHENTICATION_TOKEN,
                        R.string.error_authentication_token_fail_dialog_title, android.R.string.ok,
                        activity.getString(R.string.error_authentication_token_fail_dialog_message));
            }
        }

        // Generic message for any other status
        Toast.makeText(activity, R.string.error_oops_something_went_wrong, Toast.LENGTH_LONG)
                .show();

        // Reached for every status except 401, so any such status counts as handled.
        return true;
    }

    private static boolean showErrorDialog(FragmentActivity activity, int requestCode, int title,
                                           int ok, String message) {
        // Don't show a dialog if the activity is finishing
        if (activity.isFinishing()) {
            return false;
        }

        // Don't show the same dialog more than one time
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG_CONFIRMATION_REQUEST) == null) {
            ConfirmationDialogFragment.newInstance(requestCode, title, ok, message)
                    .show(activity.getSupportFragmentManager(), TAG_CONFIRMATION_REQUEST);
            activity.getSupportFragmentManager().executePendingTransactions();
        }

        // Also true when an earlier dialog already holds the tag and nothing new is shown.
        return true;
    }
}
