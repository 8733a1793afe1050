/*
 * Singleton front for Tapjoy calls made before and after the SDK finishes connecting. initialize
 * builds the one instance, whose constructor starts a TapjoyConnectThread. While connectState is
 * 0, the static trackEvent, activity and cohort methods append to three lists; once the listener
 * sets a nonzero state, they call Tapjoy directly. On a successful connect the listener calls
 * flushEvents, flushActivities and flushCohorts, which replay each list in arrival order and then
 * clear it. initialize must run before any static method that reads the instance.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.List;

public class TapjoyManager {
	
	/**
	 * Calls made while connectState is 0; each list is also the lock used by its enqueue and flush
	 * methods.
	 */
	private final List<TrackedEvent> trackEvents;
	private final List<ActivityEvent> activityEvents;
	private final List<CohortEvent> cohortEvents;
	
	/**
	 * 0 while connecting, +1 after success, -1 after failure; only 0 causes calls to be queued.
	 */
	int connectState;
	
	private static TapjoyManager instance = null;

	/**
	 * The class lock makes the null check and the assignment one step, so concurrent calls cannot
	 * both create an instance; every later call throws.
	 */
	public static void initialize(Context context, AdvertisingIdProvider advertisingIdProvider) {
		synchronized (TapjoyManager.class) {
			if (instance != null) {
				throw new IllegalStateException(
						"Tapjoy manager has already been initialize. You should call initialize() only once and only in your App#onCreate()");
			}

			instance = new TapjoyManager(
					context,
					"YOUR_TAPJOY_SDK_KEY",
					"YOUR_GCM_SENDER_ID",
					advertisingIdProvider);
		}
	}
	
	/**
	 * instance is read without a null check, so initialize must have run. After a failed connect
	 * (state -1) events still go to Tapjoy directly.
	 */
	public static void trackEvent(String category, String action, String label, String value) {
		if (instance.connectState == 0) {
			TrackedEvent event = new TrackedEvent(category, action, label, value);
			instance.enqueueEvent(event);
		} else {
			Tapjoy.trackEvent(category, action, label, value);
		}
	}

	/**
	 * A queued start keeps only a weak reference, so if the activity is collected before
	 * connecting, its start is never replayed.
	 */
	public static void onActivityStart(Activity activity) {
		if (instance.connectState == 0) {
			ActivityEvent activityEvent = new ActivityEvent(activity, ActivityEvent.START);
			instance.enqueueActivity(activityEvent);
		} else {
			Tapjoy.onActivityStart(activity);
		}
	}
	
	public static void onActivityStop(Activity activity) {
		if (instance.connectState == 0) {
			ActivityEvent activityEvent = new ActivityEvent(activity, ActivityEvent.STOP);
			instance.enqueueActivity(activityEvent);
		} else {
			Tapjoy.onActivityStop(activity);
		}
	}
	
	/**
	 * TapjoyHelper uses index 1 for the subscription cohort and index 2 for the user cohort.
	 */
	public static void setCohortVariable(int cohortIndex, String cohortValue) {
		if (instance.connectState == 0) {
			CohortEvent cohortEvent = new CohortEvent(cohortIndex, cohortValue);
			instance.enqueueCohort(cohortEvent);
		} else {
			Tapjoy.setUserCohortVariable(cohortIndex, cohortValue);
		}
	}
	
	private static final String KEY_PREFERENCES_IS_APP_LAUNCH = "TapjoyManager.key.KEY_PREFERENCES_IS_APP_LAUNCH";

	/**
	 * apply updates the in-memory preferences at once and writes to disk in the background;
	 * isAppLaunch returns false until a value has been stored.
	 */
	public static void setAppLaunchFlag(Context context, boolean isAppLaunch) {
		Preconditions.checkNotNull(context);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(KEY_PREFERENCES_IS_APP_LAUNCH, isAppLaunch);
		editor.apply();
	}

	public static boolean isAppLaunch(Context context) {
		Preconditions.checkNotNull(context);

		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean(KEY_PREFERENCES_IS_APP_LAUNCH, false);
	}
	
	private TapjoyManager(Context context, String sdkKey, String senderId, AdvertisingIdProvider advertisingIdProvider) {
		Preconditions.checkNotNull(context);
		Preconditions.checkNotNull(sdkKey);
		Preconditions.checkNotNull(senderId);
		Preconditions.checkNotNull(advertisingIdProvider);
		
		// The application context is kept so the connect thread does not hold a short-lived
		// context such as an activity.
		context = context.getApplicationContext();
		
		trackEvents = new ArrayList<>();
		activityEvents = new ArrayList<>();
		cohortEvents = new ArrayList<>();
		
		// Set before the thread starts so that this write cannot overwrite a result the listener
		// has already stored.
		connectState = 0;
		connectAsync(context, sdkKey, senderId, advertisingIdProvider);
	}
	
	private void enqueueEvent(TrackedEvent event) {
		synchronized (trackEvents) {
			trackEvents.add(event);
		}
	}
	
	private void enqueueCohort(CohortEvent cohortEvent) {
		synchronized (cohortEvents) {
			cohortEvents.add(cohortEvent);
		}
	}
	
	private void enqueueActivity(ActivityEvent activityEvent) {
		synchronized (activityEvents) {
			activityEvents.add(activityEvent);
		}
	}
	
	private void connectAsync(Context context, String sdkKey, String senderId, AdvertisingIdProvider advertisingIdProvider) {
		new TapjoyConnectThread(this, context, senderId, sdkKey, advertisingIdProvider).start();
	}
	
	/**
	 * Holding the list lock makes an enqueue on another thread wait until the replay and clear are
	 * done; events go out in the order they were added.
	 */
	final void flushEvents() {
		synchronized (trackEvents) {
			int count = trackEvents.size();
			for (int i = 0; i < count; ++i) {
				TrackedEvent event = trackEvents.get(i);
				Tapjoy.trackEvent(event.getCategory(), event.getAction(), event.getLabel(), event.getValue());
			}
			trackEvents.clear();
		}
	}
	
	final void flushActivities() {
		synchronized (activityEvents) {
			int count = activityEvents.size();
			for (int i = 0; i < count; ++i) {
				ActivityEvent activityEvent = activityEvents.get(i);
				// A null result means the activity was already collected, and its transition is
				// skipped.
				Activity activity = activityEvent.getActivityRef().get();
				if (activity != null) {
					int action = activityEvent.getAction();
					if (action == ActivityEvent.START) {
						Tapjoy.onActivityStart(activity);
					} else if (action == ActivityEvent.STOP) {
						Tapjoy.onActivityStop(activity);
					}
				}
			}
			activityEvents.clear();
		}
	}
	
	/**
	 * If the same index was queued twice, the later value is the last one sent to Tapjoy.
	 */
	final void flushCohorts() {
		synchronized (cohortEvents) {
			int count = cohortEvents.size();
			for (int i = 0; i < count; ++i) {
				CohortEvent cohortEvent = cohortEvents.get(i);
				Tapjoy.setUserCohortVariable(cohortEvent.getCohortIndex(), cohortEvent.getCohortValue());
			}
			cohortEvents.clear();
		}
	}
}
