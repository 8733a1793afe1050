// Stand-in for the in-app billing helper's Inventory (see IabHelper): the helper answers unpaid,
// so nothing is owned; there are no product details on this machine.
package com.a.a.a.a;

public class Inventory {

    public boolean hasDetails(String sku) {
        return false;
    }

    public SkuDetails getSkuDetails(String sku) {
        return null;
    }

    public boolean hasPurchase(String sku) {
        return false;
    }

    public Purchase getPurchase(String sku) {
        return null;
    }
}
