// Stand-in for the in-app billing helper's Inventory (see IabHelper): the purchases owned; there
// are no product details on this machine.
package com.a.a.a.a;

import java.util.List;

public class Inventory {

    private final List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public boolean hasDetails(String sku) {
        return false;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return getPurchase(sku) != null;
    }

    public Purchase getPurchase(String sku) {
        synchronized (purchases) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(sku)) {
                    return purchase;
                }
            }
        }
        return null;
    }
}
