/*
 * Pages through activity feeds for the "me" user, either world-wide or from followed users. Each
 * call takes an optional cursor and limit and answers through a callback.
 */
package com.belberio.apps.karaokey.network;

import com.belberio.apps.karaokey.network.model.ActivityPage;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface UserActivityApiService {

    @GET("/users/me/activity/world")
    void getWorldActivities(@Query("cursor") String cursor, @Query("limit") Integer limit, Callback<ActivityPage> cb);

    @GET("/users/me/activity/")
    void getFollowingsActivities(@Query("cursor") String cursor, @Query("limit") Integer limit, Callback<ActivityPage> cb);
}
