package com.belberio.apps.karaokey.v2.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.login.LoginManager2;
import com.belberio.apps.karaokey.models.AppModel.AppModelBuilder;
import com.belberio.apps.karaokey.services.gcm.GcmTokenIntentService;
import com.belberio.apps.karaokey.util.PreferencesHelper;
import com.belberio.apps.karaokey.v2.home.HomeActivity;
import com.belberio.apps.karaokey.v2.home.songbook.onboarding.OnBoardingActivity;
import com.belberio.apps.karaokey.v2.prefs.UserPrefs;
import com.belberio.apps.karaokey.v2.store.StoreOfferActivity;
import com.belberio.apps.yousing.R;

/**
 * Utils class containing methods to manage user's account and login.
 */
public final class LoginUtils {

	// ###############################################
	// ############## LOGIN INFORMATION ###############
	// ###############################################

	/** Save a property when the user is logged in */
	public static boolean setLoggedIn(@NonNull final Context p_context) {
		final SharedPreferences prefSystem = PreferenceManager.getDefaultSharedPreferences(p_context);
		final Editor editor = prefSystem.edit();
		editor.putBoolean("SharedPreferences.Key.Has.Logged.In", true);
		// commit() writes synchronously and returns false if the write fails. clearSession does
		// not reset this flag.
		return editor.commit();
	}

	/** Check if the user has logged in */
	public static boolean isLoggedIn(@NonNull final Context p_context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(p_context);
		// False when the key was never written.
		return preferences.getBoolean("SharedPreferences.Key.Has.Logged.In", false);
	}

	// ################################################
	// ############## TOKEN INFORMATION ###############
	// ################################################

	/**
	 * Save the current token in the preference
	 */
	public static boolean saveToken(@NonNull final Context context, @Nullable final String token) {
		final SharedPreferences prefSystem = PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor = prefSystem.edit();

		// Putting null removes the key, so getToken returns null afterwards.
		editor.putString("SharedPreferences.Key.Token", token);

		return editor.commit();
	}

	/**
	 * Get the token from the preference
	 *
	 * @param context
	 *        Context to get the preferences
	 * @return String the token or {@code null} if not exist
	 */
	@Nullable
	public static String getToken(@NonNull final Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString("SharedPreferences.Key.Token", null);
	}

	public static boolean saveTokenExpirationDate(@NonNull final Context context, @Nullable final String dateStr) {
		final SharedPreferences prefSystem = PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor = prefSystem.edit();

		editor.putString("SharedPreferences.Key.Token.Expiration.Date", dateStr);

		return editor.commit();
	}

	@Nullable
	public static String getTokenExpirationDate(@NonNull final Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString("SharedPreferences.Key.Token.Expiration.Date", null);

	}

	// ################################################
	// ############## USER INFORMATION ###############
	// ################################################

	/**
	 * Save the user type in the preference
	 */
	public static boolean saveUserType(@NonNull final Context context, @Nullable final String type) {
		final SharedPreferences prefSystem = PreferenceManager.getDefaultSharedPreferences(context);
		final Editor editor = prefSystem.edit();

		editor.putString("SharedPreferences.Key.UserType", type);

		return editor.commit();
	}

	/**
	 * Get the saved user type in the preference
	 *
	 * @param context
	 *        Context to get the preferences
	 * @return the user type or <code>null</code> if not found
	 */
	@Nullable
	public static String getUserType(@NonNull final Context context) {
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString("SharedPreferences.Key.UserType", null);
	}

	// ################################################
	// ############## UTILS METHODS ###############
	// ################################################

	/**
	 * Clear the session preferences (user type, token and its expiration date, user uuid, unlocked karaokes)
	 * and flag the subscription as needing to be sent
	 */
	public static void clearSession(@NonNull Context context) {
		// Each null save removes its key; the logged-in flag set by setLoggedIn stays untouched.
		saveUserType(context, null);
		saveToken(context, null);
		saveTokenExpirationDate(context, null);
		UserPrefs.saveUserUuid(context, null);
		UserPrefs.saveUnlockedKaraokes(context, null, null);
		UserPrefs.setNeedToSendSubscription(context, true);

	}

	// ###################################
	// ########## VALIDATIONS ###########
	// ##################################

	public static boolean isValidEmail(String email) {
		return EmailValidator.isValid(email);
	}

	public static boolean isValidPassword(String password) {
		// Inclusive bounds: 6 and 25 characters pass, 5 and 26 fail. A null password throws
		// NullPointerException.
		return (password.length() >= 6 && password.length() <= 25);
	}

	public static boolean isValidName(String name) {
		// Inclusive 3 to 25 characters, e.g. "Al" fails and "Ann" passes. Null throws
		// NullPointerException.
		return (name.length() >= 3 && name.length() <= 25);
	}

	// ################################################
	// ######### BUILDER METHODS ###############
	// ##############################################

	public static AppModelBuilder newAppModelBuilder(Context context) {
		// The version values are fixed literals, not read from the installed package.
		return new AppModelBuilder().appName(context.getString(R.string.app_name)).versionCode(29).versionName("2.1.4");
	}

	// ################################################
	// ############## NAVIGATION METHODS ###############
	// ##############################################

	public static void navigateAfterLogin(final Context context, final boolean isAccountCreation) {
		Log.d("LoginUtils", "isAccountCreation is" + isAccountCreation);
		// Committed before navigating, so isLoggedIn returns true from here on.
		LoginUtils.setLoggedIn(context);
		GcmTokenIntentService.startRegistration(context);

		// New accounts always go to onboarding, whatever the boarding flag says.
		if (isAccountCreation) {
			OnBoardingActivity.start(context);
		} else {
			// Go to home activity if on boarding is done
			if (PreferencesHelper.isBoardingDone(context)) {

				// Display store offer if in calibration and the user is logged in
				final LoginManager2 loginManager = ((MyApp) context.getApplicationContext()).getAppComponent().loginManager();
				// Needs both the calibration flag and an active LoginManager2 session.
				if (PreferencesHelper.isCalibrationStarted(context) && loginManager.isLoggedIn()) {
					// Cleared before the store offer starts, so the offer appears once per
					// calibration.
					PreferencesHelper.setCalibrationStarted(context, false);
					StoreOfferActivity.start(context);
				} else {
					HomeActivity.start(context);
				}
			} else {
				// Go to home activity and mark on boarding as done.
				HomeActivity.start(context);
				// Set after home starts, so the next non-creation login takes the calibration
				// check above.
				PreferencesHelper.setBoardingDone(context, true);
			}

		}
	}


}
