package com.belberio.apps.karaokey.managers.tapjoy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.karaokey.managers.analytics.KaraokeCompletionTracker;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.tapjoy.Tapjoy;

/**
 * Static helpers that send the subscription cohort, user cohort and user level to Tapjoy. The
 * state they keep lives in the default shared preferences.
 */
public class TapjoyHelper {

	/**
	 * A constant propriety used to save the subscription status in shared preferences
	 */
	private static final String SHARED_PREFERENCES_COHORT_SUBSCRIPTION = "TapjoyHelper.SHARED_PREFERENCES_COHORT_SUBSCRIPTION";

	/**
	 * A constant propriety used to save the user level in shared preferences
	 */
	private static final String SHARED_PREFERENCES_USER_LEVEL = "TapjoyHelper.SHARED_PREFERENCES_USER_LEVEL";

	/**
	 * Update the subscription cohort and save it onto the device
	 * 
	 * @param context
	 *            is the application context
	 * @param newSubscriptionStatus
	 *            is a new subscription status
	 */
	@SuppressLint("CommitPrefEdits")
	public static void updateSubscriptionCohort(Context context, String newSubscriptionStatus) {
		Preconditions.checkNotNull(newSubscriptionStatus);
		Preconditions.checkNotNull(context);

		boolean needUpdate = false;

		String curSubscriptionStatus;

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// A null stored status means no subscription cohort has been saved on this device yet.
		curSubscriptionStatus = sharedPreferences.getString(SHARED_PREFERENCES_COHORT_SUBSCRIPTION, null);

		// Allowed transitions are: nothing saved to a start state, "Not a buyer" or "Paid
		// unsubscriber" to "Paid subscriber", and "Paid subscriber" to "Paid unsubscriber". Every
		// other pair sends nothing and saves nothing.
		if (curSubscriptionStatus == null) {
			// On first save only "Not a buyer" and "Paid subscriber" are accepted. Any other
			// value, including "Paid unsubscriber", is saved as "Not a buyer".
			if (!newSubscriptionStatus.equals("Not a buyer") && !newSubscriptionStatus.equals("Paid subscriber")) {
				newSubscriptionStatus = "Not a buyer";
			}
			curSubscriptionStatus = newSubscriptionStatus;
			needUpdate = true;
		} else if ((curSubscriptionStatus.equals("Not a buyer") || curSubscriptionStatus.equals("Paid unsubscriber"))
				&& newSubscriptionStatus.equals("Paid subscriber")) {
			curSubscriptionStatus = "Paid subscriber";
			needUpdate = true;

		} else if (curSubscriptionStatus.equals("Paid subscriber") && newSubscriptionStatus.equals("Paid unsubscriber")) {
			curSubscriptionStatus = "Paid unsubscriber";
			needUpdate = true;
		}

		if (needUpdate) {
			// The cohort is sent before it is saved. While Tapjoy is unconnected, TapjoyManager
			// queues it.
			TapjoyManager.setCohortVariable(1, curSubscriptionStatus);

			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			sharedPreferencesEditor.putString(SHARED_PREFERENCES_COHORT_SUBSCRIPTION, curSubscriptionStatus);
			sharedPreferencesEditor.commit();
		}
	}

	/**
	 * Sends the user cohort as cohort variable 2. Nothing is saved locally.
	 */
	public static void setUserCohort(String userCohort) {
		Preconditions.checkNotNull(userCohort);
		TapjoyManager.setCohortVariable(2, userCohort);
	}

	/**
	 * Tracks karaokes completed by the device user
	 * 
	 * @param context
	 *            the application context
	 * @param needIncrement
	 *            increment current completed song count. Otherwise, just set the user level.
	 */
	@SuppressLint("CommitPrefEdits")
	public static void updateUserLevel(Context context, boolean needIncrement) {
		Preconditions.checkNotNull(context);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// Number of completed karaokes, or 0 when none has been stored.
		int userCompletedKaraokes = sharedPreferences.getInt(SHARED_PREFERENCES_USER_LEVEL, 0);
		if (needIncrement) {
			userCompletedKaraokes += 1;

			SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
			sharedPreferencesEditor.putInt(SHARED_PREFERENCES_USER_LEVEL, userCompletedKaraokes);
			sharedPreferencesEditor.commit();
		}

		// A count of 0 gives -1, 1-4 gives 1, 5-9 gives 2, 10-19 gives 3, 20-49 gives 4, and 50 or
		// more gives 5. For example, 12 completions give level 3.
		int userLevel = -1;
		if (userCompletedKaraokes >= 50) {
			userLevel = 5;
		} else if (userCompletedKaraokes >= 20) {
			userLevel = 4;
		} else if (userCompletedKaraokes >= 10) {
			userLevel = 3;
		} else if (userCompletedKaraokes >= 5) {
			userLevel = 2;
		} else if (userCompletedKaraokes >= 1) {
			userLevel = 1;
		}

		Tapjoy.setUserLevel(userLevel);
		// Runs on every call, including when needIncrement is false.
		KaraokeCompletionTracker.trackCompletedKaraoke(context, userCompletedKaraokes);
	}

}
