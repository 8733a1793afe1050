package com.belberio.apps.karaokey.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Model for in-app product.
 *
 */
public class Product {

    private static final int NB_PRODUCTS = 0;

    private final String mId;

    /**
     * The only mutable field; setUnlocked changes it in place.
     */
    private boolean mIsUnlocked = false;

    public Product(String id, boolean isUnlocked) {
        mId = id;
        mIsUnlocked = isUnlocked;
    }

    /**
     * ID of the product.
     */
    public String getId() {
        return mId;
    }

    /**
     * Return true if product is unlocked.
     */
    public boolean isUnlocked() {
        return mIsUnlocked;
    }

    /**
     * Unlock/lock product.
     * @param unlock to unlock
     */
    public void setUnlocked(boolean unlock) {
        mIsUnlocked = unlock;
    }

    /**
     * Get products available.
     * @return list of products available.
     */
    public static List<Product> getDefaultProducts() {
        // NB_PRODUCTS is only the initial capacity, so this always returns an empty, modifiable
        // list.
        return new ArrayList<>(NB_PRODUCTS);
    }
}
