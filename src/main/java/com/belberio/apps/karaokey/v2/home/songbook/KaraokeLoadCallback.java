/*
 * Forwards the Karaoke that a catalog task returns to SongbookView.openKaraoke, which starts the
 * selection screen for it; the completed flag is never read.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.Karaoke;

class KaraokeLoadCallback extends TaskCallback<Karaoke> {

    final SongbookView songbookView;

    KaraokeLoadCallback(SongbookView songbookView) {
        this.songbookView = songbookView;
    }

    @Override
    public void onResult(Karaoke result, boolean completed) {
        this.songbookView.openKaraoke(result);
    }
}
