/*
 * Receives the loaded rows for the song list. It always clears the loading state and hides the
 * pagination loader only when the result was not cancelled. It then shows the rows even when the
 * result was cancelled.
 */
package com.belberio.apps.karaokey.v2.home.songbook.songlist;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.KaraokeRow;

import java.util.List;

class SongListTracksCallback extends TaskCallback<List<KaraokeRow>> {

    final SongListTracksActivity activity;

    SongListTracksCallback(SongListTracksActivity activity) {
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
