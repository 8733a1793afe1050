/*
 * Extends the credentials body with a login name, giving a JSON object with device, app, email,
 * password and login keys.
 */
package com.belberio.apps.karaokey.network.auth;

import com.belberio.apps.karaokey.models.AppModel;
import com.belberio.apps.karaokey.models.Device;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

public class LoginRequest extends CredentialsRequest {

    @SerializedName("login")
    private String login;

    public LoginRequest(String email, String password, String login, Device device, AppModel app) {
        super(email, password, device, app);

        // Checked after super returns, so the four earlier arguments have already passed their own
        // checks.
        Preconditions.checkNotNull(login, "The login can't be null");
        this.login = login;
    }
}
