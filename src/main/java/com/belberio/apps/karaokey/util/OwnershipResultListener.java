package com.belberio.apps.karaokey.util;

/**
 * Called synchronously for VIP users, otherwise from the current-user fetch callback.
 */
public interface OwnershipResultListener {

    /**
     * Receive the result of the ownership check
     *
     * @param isOwnerOfKaraoke  true if the user is the owner of the karaoke
     * @param isFetchedFromUser true if data weren't fetched from the server
     */
    void onResult(boolean isOwnerOfKaraoke, boolean isFetchedFromUser);
}
