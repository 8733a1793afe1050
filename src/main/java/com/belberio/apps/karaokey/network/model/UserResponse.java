/*
 * Unwraps a single User object from the JSON "user" key.
 */
package com.belberio.apps.karaokey.network.model;

public class UserResponse {

    @com.google.gson.annotations.SerializedName("user")
    private User user;

    public User getUser() {
        return user;
    }
}
