/*
 * Retrofit callback for one page of the top-chart list. On success it merges the page into the
 * manager's SongbookInformation, persists it and notifies songbook listeners with the whole
 * accumulated list; on failure it reports the error to the same listeners.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookListResponse;

class SongbookPageCallback implements Callback<SongbookListResponse> {
    final SongbookManagerImpl manager;

    SongbookPageCallback(SongbookManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void success(SongbookListResponse songbookListResponse, Response response) {
        applySongbookList(songbookListResponse, response);
    }

    public void applySongbookList(SongbookListResponse songbookListResponse, Response response) {
        // Computed before the cursor is overwritten: clear is true only when a cursor was stored
        // and the response's differs. For example, stored p1 and received p2 give true, while a
        // null or equal stored cursor gives false.
        boolean clear = (manager.information.getTopChartKaraokeCursor() != null) && !manager.information.getTopChartKaraokeCursor().equals(songbookListResponse.getCursor());

        manager.information.setTopChartKaraokeId(songbookListResponse.getId());
        manager.information.addTopChartKaraokeIds(songbookListResponse.getSongs());
        manager.information.setTopChartKaraokeCursor(songbookListResponse.getCursor());

        manager.saveInformation();
        manager.notifyPageLoaded(manager.information.getTopChartKaraokeIds(), clear);
    }

    @Override
    public void failure(RetrofitError error) {
        manager.notifySongbookFailed(error);
    }
}
