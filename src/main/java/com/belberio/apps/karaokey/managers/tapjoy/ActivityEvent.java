/*
 * Records a deferred activity start or stop, keeping the activity only weakly so a queued entry
 * does not hold it alive.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import android.app.Activity;

import java.lang.ref.WeakReference;

 final class ActivityEvent {

	private final WeakReference<Activity> activityRef;
	private final int action;
	
	/**
	 * Action codes read by TapjoyManager.flushActivities; any other value is skipped there.
	 */
	static final int START = 1;
	static final int STOP = 2;
	
	public ActivityEvent(Activity activity, int action) {
		activityRef = new WeakReference<>(activity);
		this.action = action;
	}
	
	public WeakReference<Activity> getActivityRef() {
		return activityRef;
	}
	
	public int getAction() {
		return action;
	}
}
