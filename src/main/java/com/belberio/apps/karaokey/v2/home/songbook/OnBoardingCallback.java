/*
 * Retrofit callback for the on-boarding request that passes the outcome to the manager's songs
 * listeners: a successful string list goes through applyOnBoarding to notifySongsLoaded, and a
 * failure goes to notifySongsFailed.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

class OnBoardingCallback implements Callback<List<String>> {
    final SongbookManagerImpl manager;

    OnBoardingCallback(SongbookManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void success(List<String> strings, Response response) {
        applyOnBoarding(strings, response);
    }

    /**
     * The HTTP Response is ignored; only the id list reaches listeners.
     */
    public void applyOnBoarding(List<String> strings, Response response) {
        manager.notifySongsLoaded(strings);
    }

    @Override
    public void failure(RetrofitError error) {
        manager.notifySongsFailed(error);
    }
}
