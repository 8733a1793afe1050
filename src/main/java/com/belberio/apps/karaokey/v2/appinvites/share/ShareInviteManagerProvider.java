/*
 * The manager's constructor is package-private. Each provider creates one manager in its
 * constructor and returns that same instance from every getManager call.
 */
package com.belberio.apps.karaokey.v2.appinvites.share;

public final class ShareInviteManagerProvider {
    private ShareInviteManager manager;

    // << CONSTRUCTOR

    public ShareInviteManagerProvider() {
        manager = new ShareInviteManager();
    }

    // << PUBLIC

    public ShareInviteManager getManager() {
        return manager;
    }
}
