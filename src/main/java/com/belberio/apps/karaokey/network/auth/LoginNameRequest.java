/*
 * Wraps a single login string under the key login; the constructor does not check it for null.
 */
package com.belberio.apps.karaokey.network.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Request carrying a login.
 */
public class LoginNameRequest {

    @SerializedName("login")
    private String login;

    public LoginNameRequest(String login) {
        this.login = login;
    }
}
