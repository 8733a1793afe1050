package com.belberio.apps.karaokey.v2.network;

import android.app.Application;

/**
 * Supplies the NetworkStatus that the sign-in screens, the loading threads and the track storage
 * ask about the connection.
 */
public class NetworkModule {

    NetworkStatus provideNetworkChangeReceiver(Application application) {
        return new NetworkStatus(application);
    }
}
