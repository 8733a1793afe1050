/*
 * Describes the version-check request: a GET to /version that sends the package name and language
 * as the bundle and language query parameters; the void return with a Callback makes the call
 * asynchronous.
 */
package com.belberio.apps.karaokey.v2.appupdate;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Service used to check version of application.
 */
public interface AppUpdateApiService {
    @GET("/version")
    void appVersion(@Query("bundle") String packageName,
                    @Query("language") String language,
                    Callback<AppVersionResponse> response);
}
