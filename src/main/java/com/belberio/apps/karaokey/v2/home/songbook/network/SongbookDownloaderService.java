package com.belberio.apps.karaokey.v2.home.songbook.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.home.songbook.SongbookManager;

import java.util.concurrent.TimeUnit;

/**
 * Service that refreshes the songbook, at most once a day unless the update is forced.
 */
public class SongbookDownloaderService extends IntentService {

    /**
     * Actions
     */
    private static class Actions {
        /**
         * Update only if the last recorded update is more than a day old.
         */
        private static final String ACTION_UPDATE = "SongbookDownloaderService.Actions.ACTION_UPDATE";
        /**
         * Update regardless of the last update time; it also stores a new update time.
         */
        private static final String ACTION_UPDATE_FORCE = "SongbookDownloaderService.Actions.ACTION_UPDATE_FORCE";
    }

    /**
     * Keys
     */
    private static class Keys {
        /**
         * Time of the last update started, in epoch milliseconds; when absent it is read as 0.
         */
        private static final String KEY_LAST_UPDATE_TIME = "SongbookDownloaderService.Keys.KEY_LAST_UPDATE_TIME";
    }

    /**
     * Preferences
     */
    private static class Preferences {
        private static final String FILE_NAME = "songbook_downloader_update_service_shared_preferences";
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    private static final long UPDATE_INTERVAL_MILLIS = TimeUnit.DAYS.toMillis(1);

    /**
     * Starts an update if the last one is older than a day.
     *
     * @param context the context used to start the service
     */
    public static void startUpdate(Context context) {
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, SongbookDownloaderService.class);
        intent.setAction(Actions.ACTION_UPDATE);
        context.startService(intent);
    }

    /**
     * Starts an update regardless of the last update time.
     *
     * @param context the context used to start the service
     */
    public static void startForcedUpdate(Context context) {
        Preconditions.checkNotNull(context);

        Intent intent = new Intent(context, SongbookDownloaderService.class);
        intent.setAction(Actions.ACTION_UPDATE_FORCE);
        context.startService(intent);
    }

    private SongbookManager songbookUpdater;
    private SharedPreferences preferences;

    public SongbookDownloaderService() {
        super("SongbookDownloaderService");
    }

    /**
     * Dependencies are fetched here rather than in the constructor because the service has no
     * context until it is created.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // dependencies
        songbookUpdater = MyApp.from(this).getAppComponent().songbookManager();
        preferences = getSharedPreferences(Preferences.FILE_NAME, MODE_PRIVATE);
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so refresh() may block. A
     * null intent, an unknown action or an update that is not yet due calls flushPending instead.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        // update when due, or always when forced
        if (intent != null && (
                Actions.ACTION_UPDATE.equals(intent.getAction()) && isUpdateDue()
                || Actions.ACTION_UPDATE_FORCE.equals(intent.getAction()))) {

            // The time is stored before refresh() runs. A refresh that throws still counts as
            // done, and the next unforced update waits another day.
            SharedPreferences.Editor editor = preferences.edit();

            // update the last time update was done
            editor.putLong(Keys.KEY_LAST_UPDATE_TIME, System.currentTimeMillis());
            editor.apply();

            songbookUpdater.refresh();
        } else {
            songbookUpdater.flushPending();
        }

    }

    /**
     * @return true if the last time the update was done is more than UPDATE_INTERVAL_MILLIS
     */
    private boolean isUpdateDue() {

        // with the default value the update is due at first run
        long lastUpdateTime = preferences.getLong(Keys.KEY_LAST_UPDATE_TIME, 0);

        // clamped to zero in case the clock was set back
        long timeSinceLastUpdate = Math.max(0, System.currentTimeMillis() - lastUpdateTime);

        // Strictly greater: exactly one day since the last update is not yet due.
        return timeSinceLastUpdate > UPDATE_INTERVAL_MILLIS;
    }
}
