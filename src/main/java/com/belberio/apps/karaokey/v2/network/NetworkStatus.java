/*
 * Reads the system's currently active network to tell whether the device is online, and over which
 * type and subtype, and shows a toast when an action needs a connection.
 */
package com.belberio.apps.karaokey.v2.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.belberio.apps.yousing.R;

/**
 * Answers whether the device is online, and with what, from the system's active network.
 */
public class NetworkStatus {

    private final ConnectivityManager connectivityManager;

    public NetworkStatus(Context context) {
        // The application context is used, so the manager does not keep a passed Activity alive.
        this.connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public boolean isConnected() {
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // offline.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public ConnectionInfo getConnectionInfo() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return new ConnectionInfo("NONE", "");
        }
        // A type with no subtype can give null here, and it is turned into an empty string.
        String subtype = info.getSubtypeName();
        return new ConnectionInfo(info.getTypeName(), subtype == null ? "" : subtype);
    }

    /**
     * Tells the user that the action needs a connection.
     */
    public void showNoInternetError(Context context) {
        Toast.makeText(context, R.string.error_no_internet_connection_message, Toast.LENGTH_LONG)
                .show();
    }
}
