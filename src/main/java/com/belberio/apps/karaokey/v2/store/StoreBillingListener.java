/*
 * Applies the billing inventory query to the stored product list. Each product with details gets
 * its price and details string, then the list is saved, the saved subscription is synced with the
 * query's purchases and listeners are notified; a failed query changes nothing.
 */
package com.belberio.apps.karaokey.v2.store;

import java.util.List;

class StoreBillingListener implements com.a.a.a.a.IabHelper.QueryInventoryFinishedListener {
    final StoreInventory store;

    StoreBillingListener(StoreInventory store) {
        this.store = store;
    }

    @Override
    public void onQueryInventoryFinished(com.a.a.a.a.IabResult result, com.a.a.a.a.Inventory inventory) {
        if (result.isFailure()) return;

        List<StoreProduct> products = store.getProducts();
        for (StoreProduct iap : products) {
            final String sku = iap.getSku();
            if (inventory.hasDetails(sku)) {
                com.a.a.a.a.SkuDetails details = inventory.getSkuDetails(sku);
                // setPrice turns commas into dots, so "7,99$" is stored as "7.99$".
                iap.setPrice(details.getPrice());
                iap.setSkuDetails(details.toString());
            }
        }

        store.saveProducts(products);
        store.syncInventory(inventory);
        store.notifyListeners();
    }
}
