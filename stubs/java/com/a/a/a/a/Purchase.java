// Stand-in for the in-app billing helper's Purchase (see IabHelper): only made while test code has
// set IabHelper.paid.
package com.a.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {

    private final String sku;
    private final String token;
    private final String originalJson;

    Purchase(String sku, String token) {
        this.sku = sku;
        this.token = token;
        try {
            this.originalJson = new JSONObject().put("productId", sku).put("purchaseToken", token)
                    .put("purchaseTime", System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getSku() {
        return sku;
    }

    public String getToken() {
        return token;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** Nothing signs purchases on this machine. */
    public String getSignature() {
        return "unsigned";
    }
}
