/*
 * Hands a karaoke loaded for the song list back to its activity to open the selection screen,
 * forwarding it even when the load reports cancelled.
 */
package com.belberio.apps.karaokey.v2.home.songbook.songlist;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.Karaoke;

class SongListKaraokeCallback extends TaskCallback<Karaoke> {

    final SongListTracksActivity activity;

    SongListKaraokeCallback(SongListTracksActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Karaoke karaoke, boolean cancelled) {
        activity.openKaraokeSelection(karaoke);
    }
}
