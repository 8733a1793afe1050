/*
 * Shared base for the store screens: it takes the inventory, user manager and analytics tracker
 * from the app component, sets up in-app billing and runs the subscription purchase flow. The
 * inventory assigned in setupContent must exist before onResume registers this activity as its
 * listener, and each inventory update calls refreshView. A purchase runs purchaseSubscription,
 * then the billing flow, then PurchaseFinishedListener, then handlePurchaseSuccess, with
 * pendingProduct carrying the chosen product between them. Subclasses supply refreshView and
 * onPurchaseComplete.
 */
package com.belberio.apps.karaokey.v2.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belberio.apps.karaokey.activities.base.ConfiguredActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.analytics.StoreAnalytics;
import com.belberio.apps.karaokey.managers.callbacks.UserManager;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;
import com.tapjoy.Tapjoy;

import java.util.List;

abstract class BaseStoreActivity extends ConfiguredActivity implements InventoryUpdateListener {
    /**
     * Null until setupBilling runs; every other reader checks it for null first.
     */
    protected com.a.a.a.a.IabHelper billingHelper;
    /**
     * Set true only by BillingSetupListener after a successful setup, and reset to false each time
     * setupBilling starts.
     */
    protected boolean billingReady;
    /**
     * True from setupContent until onTeardown; guards toasts and UI work done from callbacks that
     * can arrive after teardown.
     */
    protected boolean visible;
    protected UserManager purchaseManager;
    protected com.google.android.gms.analytics.Tracker analytics;
    /**
     * Chosen in purchaseSubscription, read back by the purchase listener, and set to null when a
     * purchase fails.
     */
    protected StoreProduct pendingProduct;
    protected StoreInventory inventory;
    private com.a.a.a.a.IabHelper.OnIabPurchaseFinishedListener purchaseListener;

    BaseStoreActivity() {
        this.purchaseListener = new PurchaseFinishedListener(this);
    }

    @Override
    protected void setupContent(Bundle savedInstanceState) {
        super.setupContent(savedInstanceState);

        this.inventory = ((MyApp) getApplicationContext()).getAppComponent().storeInventory();
        this.purchaseManager = ((MyApp) getApplicationContext()).getAppComponent().userManager();
        this.analytics = ((MyApp) getApplicationContext()).getAppComponent().tracker();
        this.visible = true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered only while resumed, so a paused screen gets no refreshView calls; addListener
        // ignores a listener that is already present.
        inventory.addListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        inventory.removeListener(this);
    }

    @Override
    protected void onTeardown() {
        // Cleared before the parent teardown, so callbacks arriving during or after it skip their
        // UI work.
        this.visible = false;

        super.onTeardown();
    }

    @Override
    protected void applyConfig(AppComponent appComponent) {
        // No configuration
    }

    @Override
    public void onInventoryUpdated(List<StoreProduct> updatedInventory) {
        refreshView();
    }

    protected abstract void refreshView();

    protected void setupBilling() {
        this.billingReady = false;
        // A new helper replaces any earlier one; once setup succeeds, the setup listener enables
        // billing and queries the inventory's SKUs.
        this.billingHelper = new com.a.a.a.a.IabHelper(getApplicationContext(), StoreInventory.getPublicKey());

        billingHelper.startSetup(new BillingSetupListener(this));

        // Refreshes at once, while billingReady is still false and before setup reports back.
        refreshView();
    }

    protected void purchaseSubscription(String type) {
        trackSubscriptionChoice(type);

        // The type, such as "week", is matched against each product's subscription type without
        // regard to case.
        this.pendingProduct = inventory.findProductByType(type);
        // Any missing piece aborts with a generic error toast, shown only if the activity is
        // visible.
        if (pendingProduct == null || !billingReady || billingHelper == null) {
            if (visible) MessageUtils.showShortToast(this, getString(R.string.error_oops_something_went_wrong));
            return;
        }

        try {
            // The flow is launched only while visible; an IllegalStateException from the helper
            // becomes a purchase-failed toast.
            if (visible)
                billingHelper.launchSubscriptionPurchaseFlow(this, pendingProduct.getSku(), 11211, purchaseListener);
        } catch (IllegalStateException e) {
            if (visible)
                MessageUtils.showShortToast(this, getString(R.string.store_purchase_fail));
        }
    }

    /**
     * Maps "week", "month" and "year" to the labels subscription-weekly, subscription-monthly and
     * subscription-annual; any other type still counts the Tapjoy click but sends no store item.
     */
    private void trackSubscriptionChoice(String type) {
        // Tapjoy tracking
        StoreAnalytics.tapjoyClickSubscription();

        // Google analytics tracking
        switch (type) {
            case "week":
                StoreAnalytics.clickStoreItem(analytics, "subscription-weekly");
                break;

            case "month":
                StoreAnalytics.clickStoreItem(analytics, "subscription-monthly");
                break;

            case "year":
                StoreAnalytics.clickStoreItem(analytics, "subscription-annual");
                break;

            default:
                // Nothing to do
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results the helper does not handle, and any result when billing was never set up, are
        // passed to the parent.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Called by PurchaseFinishedListener with pendingProduct as product, so both refer to the same
     * item. The steps run in this order: server subscription, local record, toast, Tapjoy and
     * analytics tracking, VIP broadcast, and then onPurchaseComplete.
     */
    void handlePurchaseSuccess(com.a.a.a.a.Purchase info, StoreProduct product) {
        // Notifies that the user is now VIP.
        purchaseManager.subscribe(pendingProduct.getSku(), info.getToken());
        inventory.recordPurchase(info);

        // Tells the user about the purchase.
        MessageUtils.showShortToast(getApplicationContext(), getString(R.string.store_purchase_succeed));

        // Tapjoy tracking
        String skuDetails = product.getSkuDetails();
        String orderId = info.getOriginalJson();
        String purchaseToken = info.getSignature();
        // The Tapjoy purchase is tracked only when all three strings are non-empty; the
        // subscription counter below is sent in every case.
        if (!TextUtils.isEmpty(skuDetails) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(purchaseToken)) {
            Tapjoy.trackPurchase(skuDetails, orderId, purchaseToken, null);
        }
        StoreAnalytics.tapjoyPurchasedSubscription();

        // Google analytics tracking
        String consumable = product.getSubscriptionType();
        // A null or unrecognised subscription type sends no purchase event.
        if (consumable != null) {
            if (consumable.equals("week")) {
                StoreAnalytics.purchaseStoreOffer(analytics, "subscription-weekly");
            } else if (consumable.equals("month")) {
                StoreAnalytics.purchaseStoreOffer(analytics, "subscription-monthly");
            } else if (consumable.equals("year")) {
                StoreAnalytics.purchaseStoreOffer(analytics, "subscription-annual");
            }
        }

        // Notifies a potential listener that the user has subscribed.
        VipBroadcastReceiver.broadcastBecomeVip(this);

        // Update the UI
        onPurchaseComplete();
    }

    protected abstract void onPurchaseComplete();
}
