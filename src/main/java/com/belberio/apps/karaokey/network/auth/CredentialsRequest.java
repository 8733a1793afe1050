/*
 * Adds an email and password to the device and app fields of BaseAuthRequest, so the serialized
 * body carries all four keys.
 */
package com.belberio.apps.karaokey.network.auth;

import com.belberio.apps.karaokey.models.AppModel;
import com.belberio.apps.karaokey.models.Device;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class CredentialsRequest extends BaseAuthRequest {

    @SerializedName("email")
    private String email;

    @SerializedName("password")
    private String password;

    public CredentialsRequest(String email, String password, Device device, AppModel app) {
        // Java requires super to run first, so the device and app checks happen before the email
        // and password checks below.
        super(device, app);
        Preconditions.checkNotNull(email, "The email can't be null");
        Preconditions.checkNotNull(password, "The password can't be null");

        this.email = email;
        this.password = password;
    }
}
