// Stand-in for the in-app billing helper's SkuDetails (see IabHelper): a product's store listing.
// This machine's store lists none (Inventory.getSkuDetails answers null).
package com.a.a.a.a;

public class SkuDetails {

    private final String price;
    private final String json;

    SkuDetails(String price, String json) {
        this.price = price;
        this.json = json;
    }

    public String getPrice() {
        return price;
    }

    @Override
    public String toString() {
        return json;
    }
}
