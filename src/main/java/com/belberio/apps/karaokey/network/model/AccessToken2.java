/*
 * Holds a token string and its expiration date as Gson reads them from JSON; neither value is
 * parsed or checked here.
 */
package com.belberio.apps.karaokey.network.model;

public class AccessToken2 {

    @com.google.gson.annotations.SerializedName("token")
    private String token;

    @com.google.gson.annotations.SerializedName("expiration_date")
    private String expirationDate;

    public String getExpirationDate() {
        return expirationDate;
    }

    public String getToken() {
        return token;
    }
}
