package com.belberio.apps.karaokey.v2.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belberio.apps.karaokey.managers.tapjoy.TapjoyHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper class to initialize Inventory and interact with it
 */
public class StoreInventory {
    // --- constants -----------------------------------------------------------

    public static final Object[][] PRODUCTS = {{"subscription.week.1", "2,99$"}, {"subscription.month.1", "7,99$"}, {"subscription.year.1", "39,99$"}};

    // --- attributes ----------------------------------------------------------

    private Context context;

    private Type listType;

    private com.google.gson.Gson gson;

    private String weeklySku;
    private String monthlySku;
    private String yearlySku;

    private List<InventoryUpdateListener> listeners;
    private com.a.a.a.a.IabHelper.QueryInventoryFinishedListener billingListener;

    // --- public methods ------------------------------------------------------

    public StoreInventory(Context appContext) {
        this.billingListener = new StoreBillingListener(this);
        this.context = appContext;

        this.gson = new com.google.gson.Gson();
        this.listType = new StoreProductListType(this).getType();

        this.listeners = new ArrayList<>();

        this.weeklySku = buildSku("subscription.week.1");
        this.monthlySku = buildSku("subscription.month.1");
        this.yearlySku = buildSku("subscription.year.1");
    }

    /**
     * @return Returns a billing listener object associated with this store.
     */
    public com.a.a.a.a.IabHelper.QueryInventoryFinishedListener getBillingListener() {
        return billingListener;
    }

    /**
     * Syncs the locally saved subscription with the given inventory.
     *
     * @param remoteInventory Inventory to be compared with the saved subscription.
     * @return true if the subscription has been saved.
     */
    public boolean syncInventory(com.a.a.a.a.Inventory remoteInventory) {
        // Builds the subscription according to their type.
        StoreProduct localSubscription = getSavedSubscription();
        StoreProduct remoteSubscription = null;

        for (StoreProduct storeProduct : getProducts()) {
            if (remoteInventory.hasPurchase(storeProduct.getSku())) {
                remoteSubscription = storeProduct;
                remoteSubscription.setToken(remoteInventory.getPurchase(storeProduct.getSku()).getToken());
                break;
            }
        }

        // Handles the subscription
        if (remoteSubscription != null || localSubscription != null) {
            TapjoyHelper.updateSubscriptionCohort(context, "Paid subscriber");

            // Verifies that saving is required.
            boolean required = localSubscription == null || remoteSubscription == null;
            if (!required) {
                required = !remoteSubscription.getSku().equals(localSubscription.getSku()) && !remoteSubscription.getToken().equals(localSubscription.getToken());
            }

            return required && saveSubscription(remoteSubscription);
        } else {
            TapjoyHelper.updateSubscriptionCohort(context, "Paid unsubscriber");
            return false;
        }
    }

    /**
     * Saves the subscription matching the given purchase.
     *
     * @param info Purchase information
     */
    public void recordPurchase(com.a.a.a.a.Purchase info) {
        // Builds the subscription according to their type.
        StoreProduct localSubscription = getSavedSubscription();
        StoreProduct remoteSubscription = null;

        for (StoreProduct storeProduct : getProducts()) {
            if (info.getSku().equals(storeProduct.getSku())) {
                remoteSubscription = storeProduct;
                remoteSubscription.setToken(info.getToken());
                break;
            }
        }

        // Handles the subscription
        if (remoteSubscription == null || localSubscription == null) {
            saveSubscription(remoteSubscription);
        }
    }

    /**
     * Returns the subscription saved in the shared preferences.
     *
     * @return Saved subscription, null if none.
     */
    public StoreProduct getSavedSubscription() {
        StoreProduct product = null;

        final String data = PreferenceManager.getDefaultSharedPreferences(context).getString("Store.Keys.SUBSCRIPTION_OWNED", null);
        if (data != null) {
            product = gson.fromJson(data, StoreProduct.class);
        }

        return product;
    }

    /**
     * Saves the subscription to the shared preferences.
     *
     * @param subscription Subscription to be saved.
     * @return true if the preferences have been written.
     */
    private boolean saveSubscription(StoreProduct subscription) {
        final SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        mEditor.putString("Store.Keys.SUBSCRIPTION_OWNED", gson.toJson(subscription));
        return mEditor.commit();
    }

    /**
     * Returns the store's products.
     */
    public List<StoreProduct> getProducts() {
        List<StoreProduct> products = null;

        final String data = PreferenceManager.getDefaultSharedPreferences(context).getString("Store.Keys.KEY_IN_APPS", null);

        if (data == null) {
            products = buildDefaultProducts();
        } else {
            products = (List<StoreProduct>) gson.fromJson(data, listType);
        }

        return products;
    }

    /**
     * Builds default store products and returns them.
     *
     * @return Default store products.
     */
    private List<StoreProduct> buildDefaultProducts() {
        List<StoreProduct> products = new ArrayList<>(PRODUCTS.length);
        for (Object[] product : PRODUCTS) {
            final String sku = buildSku((String) product[0]);
            products.add(new StoreProduct(sku, "", (String) product[1], subscriptionTypeFor(sku), ""));
        }
        return products;
    }

    /**
     * Saves the products.
     *
     * @param products Products to be saved.
     * @return true if the preferences have been written.
     */
    boolean saveProducts(List<StoreProduct> products) {
        final SharedPreferences.Editor mEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        mEditor.putString("Store.Keys.KEY_IN_APPS", gson.toJson(products));
        return mEditor.commit();
    }

    /**
     * Returns the sku of the given product id.
     *
     * @param inAppId Product id.
     */
    public String buildSku(String inAppId) {
        return "googleplay.com.djit.apps.yousing." + inAppId;
    }

    /**
     * Notifies its listeners that the inventory has been updated.
     */
    final void notifyListeners() {
        for (InventoryUpdateListener listener : listeners) {
            listener.onInventoryUpdated(getProducts());
        }
    }

    /**
     * Adds the given listener to its list of listeners.
     *
     * @param listener Listener to be added.
     */
    public void addListener(InventoryUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the listener from the store.
     *
     * @param listener Listener to be removed from the list of listeners.
     */
    public void removeListener(InventoryUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns the store's public key.
     */
    public static String getPublicKey() {
        return "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    }

    /**
     * Useful method to retrieve the skus.
     */
    public List<String> getSkus() {
        final List<String> skus = new ArrayList<>();
        for (StoreProduct product : getProducts()) {
            skus.add(product.getSku());
        }
        return skus;
    }

    /**
     * Returns the subscription type according to the given sku.
     *
     * @param sku Sku to be investigated.
     * @return Subscription type associated with the given sku. Either "week", "month", "year" or "not_defined".
     */
    public String subscriptionTypeFor(String sku) {
        return weeklySku.equals(sku) ? "week" : (monthlySku.equals(sku) ? "month" : (yearlySku.equals(sku) ? "year" : "not_defined"));
    }

    /**
     * Returns the store's product associated with the given lookup subscription type (week, month or year).
     *
     * @param type Subscription type looked up in the store's inventory. Either "week", "month" or
     *             "year".
     * @return Product associated with the subscription type, null otherwise.
     */
    public StoreProduct findProductByType(String type) {
        for (StoreProduct storeProduct : getProducts()) {
            if (storeProduct.getSubscriptionType().equalsIgnoreCase(type)) {
                return storeProduct;
            }
        }
        return null;
    }
}
