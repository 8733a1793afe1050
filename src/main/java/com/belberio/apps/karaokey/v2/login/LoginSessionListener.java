package com.belberio.apps.karaokey.v2.login;

import com.a.a.a.a.i;
import com.a.a.a.a.k;

class LoginSessionListener implements i {
	final LoginActivity	activity;

	LoginSessionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(final k sessionState) {
		// Inventory is synced only when b() is true and a billing client exists; otherwise nothing
		// happens.
		if (sessionState.b() && activity.billingClient != null)
			activity.billingClient.syncInventory(activity.storeProvider.getSkus(), activity.storeProvider.getBillingListener());
	}
}
