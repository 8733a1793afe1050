/*
 * Retrofit callback whose success and failure handlers both do nothing, so the reply to a
 * hide-notification request is dropped.
 */
package com.belberio.apps.karaokey.v2.event;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class HideNotificationCallback implements Callback<Void> {
    final EventManagerImpl outer;
    HideNotificationCallback(EventManagerImpl outer) {
        this.outer=outer;
    }

    @Override
    public void success(Void unused, Response response) {
    }

    @Override
    public void failure(RetrofitError error) {
        // No Operation
    }
}
