/*
 * Completes billing setup for a store activity: on success, and with a helper still present, it
 * marks billing ready and starts an asynchronous query of the inventory's SKUs, whose result goes
 * to the inventory's billing listener; a failed setup leaves billingReady false.
 */
package com.belberio.apps.karaokey.v2.store;

class BillingSetupListener implements com.a.a.a.a.IabHelper.OnIabSetupFinishedListener {
    final BaseStoreActivity activity;

    BillingSetupListener(BaseStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabSetupFinished(com.a.a.a.a.IabResult result) {
        if (result.isSuccess() && activity.billingHelper != null) {
            activity.billingReady = true;
            activity.billingHelper.queryInventoryAsync(activity.inventory.getSkus(), activity.inventory.getBillingListener());
        }
    }
}
