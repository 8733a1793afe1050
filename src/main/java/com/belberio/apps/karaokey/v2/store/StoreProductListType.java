/*
 * Subclass of Gson's TypeToken that captures List<StoreProduct> at runtime, so getType gives Gson
 * the full generic list type.
 */
package com.belberio.apps.karaokey.v2.store;

import java.util.List;

class StoreProductListType extends com.google.gson.reflect.TypeToken<List<StoreProduct>> {
    final StoreInventory store;

    StoreProductListType(StoreInventory store) {
        this.store = store;
    }
}
