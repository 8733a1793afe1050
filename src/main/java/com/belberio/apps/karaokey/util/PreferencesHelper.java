package com.belberio.apps.karaokey.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * All values live in the default SharedPreferences. Changing a key string makes values stored
 * under the old key unreachable.
 */
public class PreferencesHelper {

    /**
     * This exact key is what already-stored values are read from, so keep it as it is.
     */
    private static final String KEY_BOARDING_DONE = "SharedPreferencess.Key.IsBoardingDone";
    private static final String KEY_BOARDING_STARTED_CALIBRATION = "SharedPreferences.Key.Boarding.Started.Calibration";
    private static final String KEY_BOARDING_STARTED_LOGIN = "SharedPreferences.Key.Boarding.Started.Login";

    private static final String KEY_ACTIVITIES_TYPE_TO_DISPLAY = "SharedPreferences.Key.Activities.TypeToDisplay";

    private static final String KEY_PROFILE_UPDATE = "SharedPreferences.Key.user.KEY_PROFILE_UPDATE";

    /**
     * Define if the boarding is done or not.
     *
     * @param context : Valid context to fetch the preferernces.
     * @param isDone  : true, if the boarding is done else false
     * @return true if the data are written to storage
     * @see #isBoardingDone(Context)
     */
    public static boolean setBoardingDone(Context context, boolean isDone) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(KEY_BOARDING_DONE, isDone);
        // commit writes synchronously and blocks the caller. Its result says whether the write
        // reached storage.
        return editor.commit();
    }

    /**
     * Define if the boarding is done or not.
     *
     * @param context : Valid context to fetch the preferernces.
     * @return true if the boarding is done else false
     * @see #setBoardingDone(Context, boolean)
     */
    public static boolean isBoardingDone(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false until setBoardingDone has stored a value.
        return defaultSharedPreferences.getBoolean(KEY_BOARDING_DONE, false);
    }

    /**
     * Method to set if the calibration is started or not
     *
     * @param context Valid context to fetch default SharedPreferences
     * @param isDone  true if the calibration was started, else false
     * @return true if the data are written to storage
     */
    public static boolean setCalibrationStarted(Context context, boolean isDone) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(KEY_BOARDING_STARTED_CALIBRATION, isDone);
        // commit returns false when the value could not be written.
        return editor.commit();
    }

    /**
     * Method to read if the calibration is done or not
     *
     * @param context Valid context to fetch default SharedPreferences
     * @return true if the calibration was started
     */
    public static boolean isCalibrationStarted(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when nothing was stored.
        return defaultSharedPreferences.getBoolean(KEY_BOARDING_STARTED_CALIBRATION, false);
    }

    /**
     * Method to set if the login is started or not
     *
     * @param context Valid context to fetch default SharedPreferences
     * @param isDone  true if the login was started, else false
     * @return true if the data are written to storage
     * @see #isLoginStarted(Context)
     */
    public static boolean setLoginStarted(Context context, boolean isDone) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = defaultSharedPreferences.edit();
        editor.putBoolean(KEY_BOARDING_STARTED_LOGIN, isDone);
        // The value is written synchronously so that a following isLoginStarted call sees it.
        return editor.commit();
    }

    /**
     * Method to read if the login is done or not
     *
     * @param context Valid context to fetch default SharedPreferences
     * @return true if the login was started
     * @see #setLoginStarted(Context, boolean)
     */
    public static boolean isLoginStarted(Context context) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when nothing was stored.
        return defaultSharedPreferences.getBoolean(KEY_BOARDING_STARTED_LOGIN, false);
    }

    /**
     * Method to set the activity type to display
     *
     * @param context      : Valid Context
     * @param typeToDisplay the type to display
     * @return true if the typeToDisplay is saved in storage ,
     * @see #getActivityTypeToDisplay(Context)
     */
    public static boolean setActivityTypeToDisplay(Context context, int typeToDisplay) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY_ACTIVITIES_TYPE_TO_DISPLAY, typeToDisplay);
        // Stores the raw int as given; no range is enforced here.
        return editor.commit();
    }

    /**
     * Method to get the activity currentType to display
     *
     * @param context: Valid Context
     * @return one of the displayable value. Default is 0
     * @see #setActivityTypeToDisplay(Context, int)
     */
    public static int getActivityTypeToDisplay(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // 0 is returned until a type has been stored.
        return sp.getInt(KEY_ACTIVITIES_TYPE_TO_DISPLAY, 0 /* Default value */);
    }

    /**
     * Stores whether the profile is marked as updated, using a synchronous commit.
     */
    public static boolean setProfileUpdate(Context context,boolean upodate) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY_PROFILE_UPDATE, upodate);
        return editor.commit();
    }

    public static boolean isProfileUpdate(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to false when nothing was stored.
        return sp.getBoolean(KEY_PROFILE_UPDATE, false);
    }
}
