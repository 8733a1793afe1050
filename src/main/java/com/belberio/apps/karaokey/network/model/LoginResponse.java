/*
 * Carries a login result: the User, an AccessToken2 holding the token and its expiry, and a
 * first-connection flag.
 */
package com.belberio.apps.karaokey.network.model;

public class LoginResponse {

    @com.google.gson.annotations.SerializedName("user")
    private User user;

    @com.google.gson.annotations.SerializedName("access_token")
    private AccessToken2 accessToken;

    /**
     * Gson runs the implicit no-arg constructor, so this initializer applies and a missing key
     * leaves the flag false.
     */
    @com.google.gson.annotations.SerializedName("first_connection")
    private boolean firstConnection = false;

    public AccessToken2 getAccessToken() {
        return accessToken;
    }

    public User getUser() {
        return user;
    }

    public boolean isFirstConnection() {
        return firstConnection;
    }
}
