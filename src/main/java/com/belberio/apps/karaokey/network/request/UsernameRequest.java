/*
 * Wraps a single username for a request body.
 */
package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class UsernameRequest {

    @SerializedName(value = "currency")
    private String username;

    public UsernameRequest(String username) {
        // Only null is checked; the username is stored unchanged.
        Preconditions.checkNotNull(username, "The username can't be null");

        this.username = username;
    }
}
