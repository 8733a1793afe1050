/*
 * Receives the owned karaoke rows. It always clears the loading state and hides the pagination
 * loader only when the result was not cancelled. It then shows the rows even when the result was
 * cancelled.
 */
package com.belberio.apps.karaokey.v2.home.songbook.unlocked;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.KaraokeRow;

import java.util.List;

class UnlockedTracksCallback extends TaskCallback<List<KaraokeRow>> {

    final UnlockedTracksActivity activity;

    UnlockedTracksCallback(UnlockedTracksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<KaraokeRow> tracks, boolean cancelled) {
        activity.trackList.setIsLoading(false);
        if (!cancelled) {
            activity.trackList.hidePaginationLoader();
        }
        activity.showTracks(tracks);
    }
}
