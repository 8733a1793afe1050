/*
 * Checks how often SongbookDownloaderService downloads the songbook, using the last-update time it
 * stores in its shared preferences. runDownloader finds the service intent the app started and
 * runs onHandleIntent in the same thread, so the stored time can be read right after. Backdating
 * that time by 23 hours must not trigger a plain update. A forced update, or a time 25 hours back,
 * must trigger one.
 */
package com.belberio.apps.karaokey.v2.home.songbook.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belberio.apps.karaokey.AppTestCase;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookListener;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit.RetrofitError;

/**
 * The songbook is downloaded by SongbookDownloaderService at most once a day unless forced.
 */
public class SongbookRefreshTest extends AppTestCase {

    /**
     * Preference key under which the service stores its last update time in milliseconds.
     */
    private static final String LAST_UPDATE = "SongbookDownloaderService.Keys.KEY_LAST_UPDATE_TIME";

    private final SharedPreferences preferences = context.getSharedPreferences(
            "songbook_downloader_update_service_shared_preferences", Context.MODE_PRIVATE);

    /** Runs the downloader with the intent the app started it with; answers the stored update time. */
    private long runDownloader() {
        // Started services are taken off the queue until the downloader's intent comes up,
        // skipping any other service the app started meanwhile. The method answers 0 if no time
        // was stored.
        Intent intent;
        do {
            intent = shadowOf((Application) context).getNextStartedService();
        } while (!SongbookDownloaderService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(SongbookDownloaderService.class, intent).create().get().onHandleIntent(intent);
        return preferences.getLong(LAST_UPDATE, 0);
    }

    private void lastUpdateAgo(long hours) {
        // The time is backdated from now by the given hours. commit writes it at once, so the next
        // read sees it.
        preferences.edit().putLong(LAST_UPDATE, System.currentTimeMillis() - TimeUnit.HOURS.toMillis(hours)).commit();
    }

    @Test
    public void theSongbookIsDownloadedAtMostDailyUnlessForced() throws Exception {
        signUp("reader");
        SongbookManager songbook = MyApp.from(context).getAppComponent().songbookManager();
        final List<String> ids = new ArrayList<>();
        songbook.addSongbookListener(new SongbookListener() {
            public void onIdsLoaded(List<String> loaded, boolean canLoadMore) {
                ids.addAll(loaded);
            }

            public void onPageLoaded(List<String> page, boolean clear) {
            }

            public void onSongbookFailed(RetrofitError error) {
            }
        });
        songbook.requestSongbook();
        // The first run stores a time after 0 and passes the downloaded ids to the listener, among
        // them the id checked next.
        assertTrue(runDownloader() > 0);
        assertTrue(ids.contains("005a1100-0000-0040-0080-000000000001"));

        lastUpdateAgo(23);
        long stored = preferences.getLong(LAST_UPDATE, 0);
        SongbookDownloaderService.startUpdate(context);
        // At 23 hours, less than a day has passed, so a plain update leaves the stored time
        // unchanged.
        assertEquals(stored, runDownloader());

        SongbookDownloaderService.startForcedUpdate(context);
        // A forced update runs however recent the last one was, so the stored time moves forward.
        assertTrue(runDownloader() > stored);

        lastUpdateAgo(25);
        stored = preferences.getLong(LAST_UPDATE, 0);
        SongbookDownloaderService.startUpdate(context);
        // At 25 hours, more than a day has passed, so a plain update runs again.
        assertTrue(runDownloader() > stored);
    }
}
