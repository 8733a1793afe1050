/*
 * Owns one GooglePlusInvites, created with the holder and returned by every getInvites call.
 */
package com.belberio.apps.karaokey.v2.appinvites.googleplus;

public final class GooglePlusInvitesHolder
{
    private GooglePlusInvites invites = new GooglePlusInvites();

    public GooglePlusInvites getInvites()
    {
        return invites;
    }
}
