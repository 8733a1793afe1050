package com.belberio.apps.karaokey.v2.login;

import com.a.a.a.a.IabHelper;
import com.a.a.a.a.IabResult;

class LoginSessionListener implements IabHelper.OnIabSetupFinishedListener {
	final LoginActivity	activity;

	LoginSessionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIabSetupFinished(final IabResult sessionState) {
		// Inventory is synced only when isSuccess() is true and a billing client exists; otherwise nothing
		// happens.
		if (sessionState.isSuccess() && activity.billingClient != null)
			activity.billingClient.queryInventoryAsync(activity.storeProvider.getSkus(), activity.storeProvider.getBillingListener());
	}
}
