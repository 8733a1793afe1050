/*
 * Wraps a SongbookHeaderView as the adapter's header row, with no extra state.
 */
package com.belberio.apps.karaokey.v2.karaoke;

import com.belberio.apps.karaokey.v2.home.songbook.SongbookHeaderView;

public class SongbookViewHolder extends RowViewHolder {

    public SongbookViewHolder(SongbookHeaderView headerView) {
        super(headerView);
    }

}
