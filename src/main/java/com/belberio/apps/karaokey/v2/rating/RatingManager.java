package com.belberio.apps.karaokey.v2.rating;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.belberio.apps.karaokey.v2.util.Preconditions;

/**
 * This class manage the display of the rating pop up, where we can user answer yes or not to rating app
 */
public class RatingManager {
    /**
     * Key used to find number time rating dialog is displayed by version app in shared preferences
     */
    private static final String RATING_NUMBER_DISPLAYED_BY_VERSION = "RatingManager.key.RATING_NUMBER_DISPLAYED_BY_VERSION";
    /**
     * Key used to find last time rating dialog is reset in shared preferences
     */
    private static final String RATING_LAST_VERSION_RESET_NUMBER = "RatingManager.key.RATING_LAST_VERSION_RESET_NUMBER";
    /**
     * Key used to find answer given by user in shared preferences
     */
    private static final String RATING_HAS_ALREADY_ANSWERED = "RatingManager.key.RATING_HAS_ALREADY_ANSWERED";
    /**
     * This key verify if rating can be displayed to improve user experience
     * Rating should be displayed only after a user make an action and receive a result
     */
    private static final String KEY_PREFERENCES_RATING_CAN_BE_DISPLAYED = "RatingManager.key.KEY_PREFERENCES_RATING_CAN_BE_DISPLAYED";
    /**
     * This key verify if rating can be displayed to improve user experience
     * Rating can be displayed only if a user make an action, which action, this key indicate it
     */
    private static final String KEY_PREFERENCES_ACTION_DONE_TO_DISPLAY_POPUP = "RatingManager.key.KEY_PREFERENCES_ACTION_DONE_TO_DISPLAY_POPUP";
    /**
     * limit number rating displayed
     */
    private static final int MAX_RATING_DISPLAY = 3;
    /**
     * Use it as tag when you show rating dialog
     */
    private static final String RATING_DIALOG_FRAGMENT_TAG = "RatingDialogFragment";
    /**
     * Use for the logs.
     */
    private static final String TAG = "RatingManager";

    /**
     * Because a rating dialog has been answered when a application has updated, if rating dialog is pass 'true' (you have already answered,
     * it will not displayed), when application or library using rating dialog is updated we must reset the rating dialog setting
     * this function verify if you use a new version application. If not, nothing happen. If you use a new version application,
     * a reset is done.
     *
     * @param appContext application context
     */
    public static void checkVersion(Context appContext) {
        Preconditions.checkNotNull(appContext);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        long appVersionResetTime;

        try {
            PackageInfo pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            int nbVersion = pInfo.versionCode;
            // A missing key reads as 0, so the first call after install always resets.
            appVersionResetTime = prefs.getInt(RATING_LAST_VERSION_RESET_NUMBER, 0);

            // Resets once per versionCode increase. For example, stored 12 and installed 13 sets
            // the display count to 0 and stores 13. The answered flag is not touched, so an
            // earlier answer still hides the dialog.
            if (appVersionResetTime < nbVersion) {
                // reset settings
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(RATING_LAST_VERSION_RESET_NUMBER, nbVersion);
                editor.putInt(RATING_NUMBER_DISPLAYED_BY_VERSION, 0);
                editor.apply();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the lookup fails, the stored values stay unchanged.
            Log.e(TAG, "CheckVersionApp error : ", e);
        }
    }

    /**
     * Call this function when use answer rating dialog (user ever answer yes or not)
     *
     * @param appContext application context
     */
    public static void markRatingAnswered(Context appContext) {
        Preconditions.checkNotNull(appContext);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = preferences.edit();
        // Nothing in this class clears this flag, so shouldShowRating returns false from here on.
        editor.putBoolean(RATING_HAS_ALREADY_ANSWERED, true);
        editor.apply();
    }

    /**
     * Use this method to retrieve is user has already answered to rating dialog
     *
     * @param appContext application context
     * @return true if user has already answered rating dialog, false else
     */
    private static boolean hasAnsweredRating(Context appContext) {
        Preconditions.checkNotNull(appContext);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        return preferences.getBoolean(RATING_HAS_ALREADY_ANSWERED, false);
    }

    /**
     * Use this method to know if count rating is displayed
     *
     * @param appContext application context
     * @return count rating is displayed
     */
    private static int getDisplayCount(Context appContext) {
        Preconditions.checkNotNull(appContext);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        return preferences.getInt(RATING_NUMBER_DISPLAYED_BY_VERSION, 0);
    }

    /**
     * This is used internally to update count rating is displayed
     *
     * @param appContext application context
     */
    private static void incrementDisplayCount(Context appContext) {
        Preconditions.checkNotNull(appContext);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // A missing key counts as 0, so the first show stores 1.
        int displayCount = preferences.getInt(RATING_NUMBER_DISPLAYED_BY_VERSION, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(RATING_NUMBER_DISPLAYED_BY_VERSION, displayCount + 1);
        editor.apply();
    }

    /**
     * Use this function to verify if you should show rating dialog or not
     *
     * @param appContext application context
     * @return true if you should show rating dialog, false else
     */
    public static boolean shouldShowRating(Context appContext) {
        Preconditions.checkNotNull(appContext);
        // With MAX_RATING_DISPLAY at 3, counts 0, 1 and 2 allow showing and 3 blocks it until the
        // next versionCode. This does not consult isRatingAllowed or isActionDone.
        return (!hasAnsweredRating(appContext)) && getDisplayCount(appContext) < MAX_RATING_DISPLAY;
    }

    /**
     * Show dialog rating. If is already shown, nothing happen.
     *
     * @param activity the host activity.
     * @return true if the dialog has been shown, false if it was already showing.
     */
    public static boolean showRatingDialog(FragmentActivity activity) {
        Preconditions.checkNotNull(activity);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag lookup stops a second dialog from stacking on repeated calls. The count only
        // grows when a dialog is actually added.
        if (fragmentManager.findFragmentByTag(RATING_DIALOG_FRAGMENT_TAG) == null) {
            RatingDialogFragment.newInstance().show(fragmentManager, RATING_DIALOG_FRAGMENT_TAG);
            fragmentManager.executePendingTransactions();
            // Counted when shown, not when answered, so a dialog left with "later" or back still
            // uses one of the allowed displays.
            RatingManager.incrementDisplayCount(activity.getApplicationContext());
            return true;
        } else {
            return false;
        }

    }

    /**
     * This function setup the rating dialog can be display or not
     * Rating should be displayed only after a user make an action than receive a result
     *
     * @param appContext         application context
     * @param isRatingDisplayble if action is done to display rating
     */
    public static void setRatingCanBeDisplayed(Context appContext, boolean isRatingDisplayble) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PREFERENCES_RATING_CAN_BE_DISPLAYED, isRatingDisplayble);
        editor.apply();
    }

    /**
     * This function check if rating can be displayed
     *
     * @param appContext application context
     * @return true if rating can be displayed, false else
     */
    public static boolean isRatingAllowed(Context appContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Defaults to false until setRatingCanBeDisplayed stores true.
        return preferences.getBoolean(KEY_PREFERENCES_RATING_CAN_BE_DISPLAYED, false);
    }

    /**
     * This function store on shared preferences if action to display rating dialog has been done
     *
     * @param appContext     application context
     * @param isActionToDone if action has been done to rating dialog display
     */
    public static void setActionDone(Context appContext, boolean isActionToDone) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PREFERENCES_ACTION_DONE_TO_DISPLAY_POPUP, isActionToDone);
        editor.apply();
    }

    /**
     * @param appContext application context
     * @return true if action has been done, false else
     */
    public static boolean isActionDone(Context appContext) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Defaults to false. This flag is stored separately from the can-be-displayed flag.
        return preferences.getBoolean(KEY_PREFERENCES_ACTION_DONE_TO_DISPLAY_POPUP, false);
    }
}
