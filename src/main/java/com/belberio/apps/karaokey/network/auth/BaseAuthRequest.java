/*
 * Holds the device and app models that the authentication bodies in this package build on,
 * serialized by Gson under the keys device and app.
 */
package com.belberio.apps.karaokey.network.auth;

import com.belberio.apps.karaokey.models.AppModel;
import com.belberio.apps.karaokey.models.Device;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.google.gson.annotations.SerializedName;

/**
 * Base authentification request object
 */
public class BaseAuthRequest {

    @SerializedName("device")
    private Device device;

    @SerializedName("app")
    private AppModel app;

    /**
     * Both arguments pass Preconditions.checkNotNull before either field is assigned, so
     * subclasses get these checks by calling super first.
     */
    public BaseAuthRequest(Device device, AppModel app) {
        Preconditions.checkNotNull(device, "The device can't be null");
        Preconditions.checkNotNull(app, "The appModel can't be null");
        this.device = device;
        this.app = app;
    }
}
