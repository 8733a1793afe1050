package com.belberio.apps.karaokey.util;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;

import retrofit.RetrofitError;

/**
 * Reports false for ownership in every case except a matching owned karaoke. A fetch failure looks
 * the same as not owning it, and the second flag is always false.
 */
final class OwnershipCheckCallback extends CurrentUserCallback {

    final String karaokeId;
    final OwnershipResultListener callback;

    OwnershipCheckCallback(String karaokeId, OwnershipResultListener callback) {
        this.karaokeId = karaokeId;
        this.callback = callback;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        if ((user.getOwnedItem().getOwnedKaraoke() == null)
                || user.getOwnedItem().getOwnedKaraoke().isEmpty()) {
            callback.onResult(false, false);
        }
        else {
            // We check that the user have this karaoke in his ownedList

            for (String ownedKarao : user.getOwnedItem().getOwnedKaraoke()) {
                // Case-insensitive, so "ABC" matches "abc".
                if (ownedKarao.equalsIgnoreCase(karaokeId)) {
                    callback.onResult(true, false);
                    return;
                }
            }

            // this point won't be reached if the user has the karaoke
            callback.onResult(false, false);
        }
    }

    @Override
    public void onFailure(RetrofitError error) {
        // we indicate that we don't know if the user is owner or not
        callback.onResult(false, false);
    }
}
