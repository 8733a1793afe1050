/*
 * Runs the Tapjoy connection off the caller's thread. It builds a TapjoyConnectListener bound to
 * this object's manager and context, then sets the GCM sender and starts Tapjoy.connect with null
 * options. After that it disables debug logging and sets the user id.
 */
package com.belberio.apps.karaokey.managers.tapjoy;

import android.content.Context;

import com.belberio.apps.karaokey.managers.advertising.AdvertisingIdProvider;
import com.tapjoy.Tapjoy;

class TapjoyConnectThread extends Thread {
	
	final TapjoyManager manager;
	final Context context;
	final String gcmSenderId;
	final String appId;
	final AdvertisingIdProvider userIdProvider;
	
	TapjoyConnectThread(TapjoyManager manager, Context context, String gcmSenderId, String appId, AdvertisingIdProvider userIdProvider) {
		this.manager = manager;
		this.context = context;
		this.gcmSenderId = gcmSenderId;
		this.appId = appId;
        this.userIdProvider = userIdProvider;
	}
	
	@Override
	public void run() {
		TapjoyConnectListener listener = new TapjoyConnectListener(this);
		
		Tapjoy.setGcmSender(gcmSenderId);
		
		Tapjoy.connect(
				context,
				appId,
				null,
				listener);
		
		Tapjoy.setDebugEnabled(false);
        // getId is called on this background thread, not on the thread that created the manager.
        Tapjoy.setUserID(userIdProvider.getId());
	}
}
