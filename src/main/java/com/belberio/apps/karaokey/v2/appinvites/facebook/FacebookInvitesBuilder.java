/*
 * Creates the FacebookAppInvites instance and initialises the Facebook SDK with the application
 * context when built.
 */
package com.belberio.apps.karaokey.v2.appinvites.facebook;

import android.content.Context;

import com.facebook.FacebookSdk;

public final class FacebookInvitesBuilder
{
    private Context context;

    private FacebookAppInvites invites = new FacebookAppInvites();

    public FacebookInvitesBuilder withContext(Context context)
    {
        // Keeps the application context rather than the one passed in; a null argument throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        return this;
    }

    public FacebookAppInvites build()
    {
        if ( context == null )
            throw new IllegalArgumentException("context can't be null");

        // Each build call initialises the SDK again and returns the same instance.
        FacebookSdk.sdkInitialize(context);
        return invites;
    }
}
