/*
 * Continues an unlocked list refresh once the current user is known. On success it loads the rows
 * for the user's owned karaoke into the activity's current tracksCallback; on failure it shows a
 * short error toast. Either way, the swipe refresh spinner stops.
 */
package com.belberio.apps.karaokey.v2.home.songbook.unlocked;

import com.belberio.apps.karaokey.managers.callbacks.CurrentUserCallback;
import com.belberio.apps.karaokey.models.user.BasicUser;
import com.belberio.apps.karaokey.util.MessageUtils;
import com.belberio.apps.yousing.R;

import retrofit.RetrofitError;

class UnlockedUserCallback extends CurrentUserCallback {

    final UnlockedTracksActivity activity;

    UnlockedUserCallback(UnlockedTracksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserLoaded(BasicUser user) {
        // The spinner stops as soon as the row load starts; the list's own loading state stays on
        // until the rows arrive.
        activity.karaokeManager.loadColumns(user.getOwnedItem().getOwnedKaraoke(), activity.tracksCallback);
        activity.trackList.setRefreshing(false);
    }

    @Override
    public void onFailure(RetrofitError error) {
        MessageUtils.showShortToast(activity.getApplicationContext(),
                activity.getString(R.string.error_oops_something_went_wrong));
        activity.trackList.setRefreshing(false);
    }
}
