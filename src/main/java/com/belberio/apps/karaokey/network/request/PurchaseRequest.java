package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

/**
 * Request object holding the sku and the token of a purchase.
 */
public class PurchaseRequest {

    @SerializedName("sku")
    private String sku;

    @SerializedName("token")
    private String token;

    /**
     * Create a purchase request.
     *
     * @param sku   the sku of the product
     * @param token the purchase token
     */
    public PurchaseRequest(String sku, String token) {
        Preconditions.checkNotNull(sku);
        Preconditions.checkNotNull(token);
        this.sku = sku;
        this.token = token;
    }
}
