package com.belberio.apps.karaokey.v2.store;

class PurchaseFinishedListener implements com.a.a.a.a.h {
    final BaseStoreActivity activity;

    PurchaseFinishedListener(BaseStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a.a.k result, com.a.a.a.a.m info) {
        // Something went bad
        if (activity.billingHelper == null || result.c()) {
            activity.pendingProduct = null;
            return;
        }

        // Success
        activity.handlePurchaseSuccess(info, activity.pendingProduct);
    }
}
