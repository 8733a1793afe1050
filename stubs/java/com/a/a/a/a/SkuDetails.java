// Stand-in for the in-app billing helper's SkuDetails (see IabHelper): a product's store listing.
// This machine's store lists none (Inventory.getSkuDetails answers null).
package com.a.a.a.a;

public abstract class SkuDetails {

    public abstract String getPrice();
}
