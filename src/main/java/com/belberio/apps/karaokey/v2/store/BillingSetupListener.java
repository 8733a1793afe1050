package com.belberio.apps.karaokey.v2.store;

class BillingSetupListener implements com.a.a.a.a.i {
    final BaseStoreActivity activity;

    BillingSetupListener(BaseStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.a.a.a.a.k result) {
        if (result.b() && activity.billingHelper != null) {
            activity.billingReady = true;
            activity.billingHelper.a(activity.inventory.getSkus(), activity.inventory.getBillingListener());
        }
    }
}
