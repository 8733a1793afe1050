/*
 * Receives the Tapjoy connect result for a TapjoyConnectThread and writes it into the shared
 * manager's connectState, which decides whether TapjoyManager queues calls or forwards them.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import android.util.Log;

import com.tapjoy.TJConnectListener;

class TapjoyConnectListener implements TJConnectListener {

	final TapjoyConnectThread connectThread;

	TapjoyConnectListener(TapjoyConnectThread connectThread) {
		this.connectThread = connectThread;
	}

	@Override
	public void onConnectSuccess() {
		// Set before the flushes so that calls arriving from now on go straight to Tapjoy rather
		// than into queues that have already been emptied.
		connectThread.manager.connectState = +1;

		/*
		 * Initialize Tapjoy cohorts
		 */
		TapjoyHelper.updateSubscriptionCohort(connectThread.context, "Not a buyer");

		/*
		 * Initialize Tapjoy levels
		 */
		TapjoyHelper.updateUserLevel(connectThread.context, false);

		connectThread.manager.flushEvents();
		connectThread.manager.flushActivities();
		connectThread.manager.flushCohorts();
	}

	@Override
	public void onConnectFailure() {
		Log.e("TapjoyManager", "Tapjoy connect Failed");

		// Any nonzero state makes TapjoyManager forward calls directly, so nothing further is
		// queued after a failure.
		connectThread.manager.connectState = -1;
	}

}
