package com.belberio.apps.karaokey.v2.appinvites;

/**
 * Told of an incoming invite. The data is what the source hands over: a Uri or an AppLinkData for
 * Facebook, the launch Intent for Google, the deep link id for Google+.
 */
public interface InviteListener {

    void onInvite(InviteSource source, Object data);
}
