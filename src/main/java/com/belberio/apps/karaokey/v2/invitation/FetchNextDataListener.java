/*
 * Callback the invitation list fires when it needs more invitations.
 */
package com.belberio.apps.karaokey.v2.invitation;

public interface FetchNextDataListener {
    void onFetchNextData();
}
