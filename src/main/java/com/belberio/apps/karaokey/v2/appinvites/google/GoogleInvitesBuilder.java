/*
 * Creates the GoogleInvitesManager and attaches a GoogleApiClient for the App Invite API, built
 * from the application context.
 */
package com.belberio.apps.karaokey.v2.appinvites.google;

import android.content.Context;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.common.api.GoogleApiClient;

public final class GoogleInvitesBuilder
{
    private Context context;

    private GoogleInvitesManager googleInvites = new GoogleInvitesManager();

    public GoogleInvitesBuilder withContext(Context context)
    {
        // getApplicationContext is called on the argument, so a null context fails here with
        // NullPointerException, before the check in build.
        this.context = context.getApplicationContext();
        return this;
    }

    public GoogleInvitesManager build()
    {
        if ( context == null )
            throw new IllegalArgumentException("context can't be null");

        // The one manager receives both kinds of callback.
        googleInvites.apiClient = new GoogleApiClient.Builder(context)
                .addApi(AppInvite.API)
                .addConnectionCallbacks(googleInvites)
                .addOnConnectionFailedListener(googleInvites)
                .build();

        // The client is built but not connected; the manager connects it on demand in
        // handleNewIntent.
        return this.googleInvites;
    }
}
