/*
 * Receives either the loaded song id strings or the error of a song request.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import java.util.List;

import retrofit.RetrofitError;

public interface SongsListener {
    void onSongsLoaded(List<String> ids);

    void onSongsFailed(RetrofitError error);
}
