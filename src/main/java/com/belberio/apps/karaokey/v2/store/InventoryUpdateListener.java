package com.belberio.apps.karaokey.v2.store;

import java.util.List;

/**
 * Listener to be notified that the inventory has been updated.
 */
public interface InventoryUpdateListener {

    /**
     * Method called when the store's inventory is updated.
     * @param products Products to be refreshed.
     */
    void onInventoryUpdated(List<StoreProduct> products);

}
