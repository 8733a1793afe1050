/*
 * Background loop that every 500 ms posts one shared update runnable to the activity's UI thread,
 * holding the activity only through a weak reference.
 */
package com.belberio.apps.karaokey.v2.cover;

import java.lang.ref.WeakReference;

class CoverProgressThread extends Thread {

	/**
	 * A single runnable is created once and reused for every post.
	 */
	private final Runnable updateRunnable = new CoverProgressRunnable(this);

	final WeakReference<CoverPlayerActivity> activityRef;

	public CoverProgressThread(CoverPlayerActivity activity) {
		activityRef = new WeakReference<>(activity);
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			try {
				sleep(500L);
				CoverPlayerActivity activity = activityRef.get();
				if (activity != null) {
					// A finishing activity ends the loop; a collected one only skips posting.
					if (activity.isFinishing()) {
						break;
					}
					activity.runOnUiThread(updateRunnable);
				}
			} catch (InterruptedException e) {
				// Interrupted while sleeping: keep polling
			}
		}
	}
}
