/*
 * Passes each karaoke row list from the catalog search to the activity, where it replaces the
 * shown karaoke rows; the callbackNecessary flag is ignored.
 */
package com.belberio.apps.karaokey.v2.search;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.KaraokeRow;

import java.util.List;

/* Package */ class KaraokeRowsCallback extends TaskCallback<List<KaraokeRow>> {

    final SearchActivity activity;

    KaraokeRowsCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(List<KaraokeRow> list, boolean callbackNecessary) {
        activity.updateKaraokeRows(list);
    }
}
