/*
 * Callbacks for top-chart ids: a full list with a more-pages flag, a page update with a reset
 * flag, or a failure.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import java.util.List;

import retrofit.RetrofitError;

public interface SongbookListener {
    void onIdsLoaded(List<String> ids, boolean canLoadMore);

    void onSongbookFailed(RetrofitError error);

    void onPageLoaded(List<String> ids, boolean reset);
}
