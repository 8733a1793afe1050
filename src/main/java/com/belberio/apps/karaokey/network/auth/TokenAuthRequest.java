/*
 * Authentication body that sends a token alongside the device and app from BaseAuthRequest,
 * instead of an email and password.
 */
package com.belberio.apps.karaokey.network.auth;

import com.belberio.apps.karaokey.models.AppModel;
import com.belberio.apps.karaokey.models.Device;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class TokenAuthRequest extends BaseAuthRequest {

    @SerializedName("token")
    private String token;

    public TokenAuthRequest(String token, Device device, AppModel app) {
        super(device, app);
        // The token check runs after the device and app checks made in super.
        Preconditions.checkNotNull(token, "The token can't be null");

        this.token = token;
    }
}
