/*
 * Supplies songbook dependencies: a new SongbookManagerImpl on every call, and a
 * SongbookApiService created from the authenticated Retrofit adapter for the application.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.app.Application;

import com.belberio.apps.karaokey.util.ApiClientFactory;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookApiService;

public class SongbookModule {

    SongbookManager provideSongbookManager(Application application, SongbookApiService songbookApi) {
        return new SongbookManagerImpl(application, songbookApi);
    }

    SongbookApiService provideSongbookApiService(Application application) {
        return ApiClientFactory.createAuthenticatedAdapter(application).create(SongbookApiService.class);
    }
}
