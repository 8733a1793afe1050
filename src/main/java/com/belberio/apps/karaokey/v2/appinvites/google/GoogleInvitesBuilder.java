package com.belberio.apps.karaokey.v2.appinvites.google;

import android.content.Context;

import com.google.android.gms.appinvite.a_2;
import com.google.android.gms.common.api.o;
import com.google.android.gms.common.api.q;
import com.google.android.gms.common.api.r;

/**
 * Creates the GoogleInvitesManager and attaches apiClient to it. A context must be set before
 * calling build().
 */
public final class GoogleInvitesBuilder
{
    private Context context;

    private GoogleInvitesManager googleInvites = new GoogleInvitesManager();

    public GoogleInvitesBuilder withContext(Context context)
    {
        this.context = context.getApplicationContext();
        return this;
    }

    public GoogleInvitesManager build()
    {
        if ( context == null )
            throw new IllegalArgumentException("context can't be null");

        // The casts pick the q and r overloads, so the one manager receives both kinds of
        // callback.
        googleInvites.apiClient = new o(context)
                .a(a_2.b)
                .a((q) googleInvites)
                .a((r) googleInvites)
                .b();

        // Every build() returns the same manager and replaces its apiClient with a new one.
        return this.googleInvites;
    }
}
