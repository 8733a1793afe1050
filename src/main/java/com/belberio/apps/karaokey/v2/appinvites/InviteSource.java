package com.belberio.apps.karaokey.v2.appinvites;

/**
 * Where an invite is sent or comes from. The order is the one AppInvites.shareInvite(int) takes:
 * 0 Google+, 1 Google app invites, 2 Facebook.
 */
public enum InviteSource {
    googlePlus,
    google,
    facebook
}
