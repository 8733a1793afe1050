/*
 * Passes the rows that a catalog column load produces, along with the refresh flag fixed at
 * construction, to SongbookView.showKaraokeList. SongbookView.onPageLoaded creates it, and
 * onResult ignores the completed flag.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.KaraokeRow;

import java.util.List;

class RowsLoadCallback extends TaskCallback<List<KaraokeRow>> {
    final SongbookView songbookView;
    final boolean refresh;

    RowsLoadCallback(SongbookView songbookView, boolean refresh) {
        this.songbookView = songbookView;
        this.refresh = refresh;
    }

    @Override
    public void onResult(List<KaraokeRow> result, boolean completed) {
        this.songbookView.showKaraokeList(result, this.refresh);
    }
}
