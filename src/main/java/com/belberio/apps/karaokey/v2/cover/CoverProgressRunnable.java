/*
 * Runs on the UI thread for CoverProgressThread and refreshes the activity's progress if the
 * activity is still reachable.
 */
package com.belberio.apps.karaokey.v2.cover;

class CoverProgressRunnable implements Runnable {

	final CoverProgressThread thread;

	CoverProgressRunnable(CoverProgressThread thread) {
		this.thread = thread;
	}

	@Override
	public void run() {
		CoverPlayerActivity activity = thread.activityRef.get();
		if (activity != null) {
			activity.updateProgress();
		}
	}
}
