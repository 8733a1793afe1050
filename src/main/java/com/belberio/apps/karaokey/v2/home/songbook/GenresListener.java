/*
 * Callbacks through which a genre request reports either the loaded genre list or the Retrofit
 * error.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import com.belberio.apps.karaokey.v2.home.songbook.genre.Genre;

import java.util.List;

import retrofit.RetrofitError;

public interface GenresListener {
    void onGenresLoaded(List<Genre> genres);

    void onGenresFailed(RetrofitError error);
}
