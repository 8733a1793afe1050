package com.belberio.apps.karaokey.v2.store;

import java.util.List;

class StoreBillingListener implements com.a.a.a.a.j {
    final StoreInventory store;

    StoreBillingListener(StoreInventory store) {
        this.store = store;
    }

    @Override
    public void a(com.a.a.a.a.k result, com.a.a.a.a.l inventory) {
        if (result.c()) return;

        List<StoreProduct> products = store.getProducts();
        for (StoreProduct iap : products) {
            final String sku = iap.getSku();
            if (inventory.d(sku)) {
                com.a.a.a.a.o details = inventory.a(sku);
                iap.setPrice(details.b());
                iap.setSkuDetails(details.toString());
            }
        }

        store.saveProducts(products);
        store.syncInventory(inventory);
        store.notifyListeners();
    }
}
