package com.belberio.apps.karaokey.v2.home.songbook.network;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Service API used to access the Songbook backend
 */
public interface SongbookApiService {

    /**
     * Returns the songbook synchronously
     *
     * @return the songbook response
     */
    @GET("/songbook")
    SongbookResponse getSongbook();

    /**
     * Returns the songbook on-boarding asynchronously
     *
     * @param callback the callback to receive the result
     */
    @GET("/songbook/onboarding")
    public void getOnBoarding(Callback<List<String>> callback);

    /**
     * Fetches the song list with the given id asynchronously, paged by the cursor and limit query
     * parameters; each response carries its own cursor.
     */
    @GET("/songlist/{id_songlist}")
    public void getSongbookList(@Path("id_songlist") String id,
                                @Query("cursor") String cursor,
                                @Query("limit") Integer limit,
                                Callback<SongbookListResponse> callback);

}
