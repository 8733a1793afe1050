/*
 * Fetches a track by id asynchronously. The body is parsed into a plain Object, so callers must
 * inspect its structure themselves.
 */
package com.belberio.apps.karaokey.network;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;

public interface KaraokeApiService {

    @GET("/tracks/{id}")
    void getKaraokeById(@Path("id") String id, Callback<Object> cb);
}
