/*
 * Receives the karaoke loaded after a text change in the result list and asks the list view to
 * open it; a null karaoke opens nothing.
 */
package com.belberio.apps.karaokey.v2.search;

import com.belberio.apps.karaokey.managers.TaskCallback;
import com.belberio.apps.karaokey.models.Karaoke;

/* Package */ class KaraokeSelectionCallback extends TaskCallback<Karaoke> {

    final SearchKaraokeListView view;

    KaraokeSelectionCallback(SearchKaraokeListView view) {
        this.view = view;
    }

    @Override public void onResult(Karaoke karaoke, boolean callbackNecessary) {
        view.openKaraoke(karaoke);
    }
}
