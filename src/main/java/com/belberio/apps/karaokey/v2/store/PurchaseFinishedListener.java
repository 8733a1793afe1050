/*
 * Receives the billing helper's purchase result for a store activity. A failure, or a helper that
 * is already gone, clears the pending product; otherwise handlePurchaseSuccess gets the purchase
 * and the product chosen in purchaseSubscription.
 */
package com.belberio.apps.karaokey.v2.store;

class PurchaseFinishedListener implements com.a.a.a.a.IabHelper.OnIabPurchaseFinishedListener {
    final BaseStoreActivity activity;

    PurchaseFinishedListener(BaseStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIabPurchaseFinished(com.a.a.a.a.IabResult result, com.a.a.a.a.Purchase info) {
        // Something went bad
        if (activity.billingHelper == null || result.isFailure()) {
            activity.pendingProduct = null;
            return;
        }

        // Success
        activity.handlePurchaseSuccess(info, activity.pendingProduct);
    }
}
