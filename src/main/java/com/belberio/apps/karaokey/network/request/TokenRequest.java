/*
 * Single-field body sending a token under the key token.
 */
package com.belberio.apps.karaokey.network.request;

import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class TokenRequest {
    @SerializedName("token")
    private String token;

    public TokenRequest(final String token) {
        // Only null is checked; an empty token is accepted.
        Preconditions.checkNotNull(token, "The token cannot be null");

        this.token = token;
    }
}
