/*
 * Product record that Gson stores as JSON in the inventory's preferences, holding the SKU, the
 * billing details string, the display price, the subscription type and the purchase token.
 */
package com.belberio.apps.karaokey.v2.store;

/**
 * Represents an in-app.
 */
public class StoreProduct {

    /**
     * The serialized names set the JSON keys; changing them makes products and subscriptions saved
     * earlier load with null fields.
     */
    @com.google.gson.annotations.SerializedName("mSku")
    private String sku = null;

    @com.google.gson.annotations.SerializedName("mSkuDetails")
    private String skuDetails = null;

    @com.google.gson.annotations.SerializedName("mPrice")
    private String price = null;

    @com.google.gson.annotations.SerializedName("mSubscriptionType")
    private String subscriptionType = null;

    @com.google.gson.annotations.SerializedName("mToken")
    private String token = null;

    // --- public methods ------------------------------------------------------

    public StoreProduct(String sku, String skuDetails, String price, String subscriptionType, String
            token) {
        super();

        // The constructor stores the price as given, so a default price keeps its comma, as in
        // "2,99$", until setPrice overwrites it.
        this.sku = sku;
        this.skuDetails = skuDetails;
        this.price = price;
        this.subscriptionType = subscriptionType;
        this.token = token;
    }

    public String getSku() {
        return sku;
    }

    public String getSkuDetails() {
        return skuDetails;
    }

    public void setSkuDetails(String skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        // Commas become dots, so "39,99$" is stored as "39.99$"; a null price throws
        // NullPointerException.
        this.price = price.replace(',', '.');
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSubscriptionType() {
        return subscriptionType;
    }
}
