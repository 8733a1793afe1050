/*
 * Songbook state holder that keeps one SongbookInformation, restores it as Gson JSON from private
 * SharedPreferences at construction, and writes it back after updates. UI requests are answered at
 * once from cache when loaded is set; otherwise they set a pending flag and start
 * SongbookDownloaderService. refresh() fetches synchronously, stores the result, sets loaded and
 * consumes the pending flags with notifications, while handleFailure consumes them with error
 * callbacks. Top-chart paging and on-boarding use asynchronous Retrofit callbacks that call the
 * package-private notify methods. Three listener lists, each guarded by its own monitor, fan out
 * the results.
 */
package com.belberio.apps.karaokey.v2.home.songbook;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belberio.apps.karaokey.v2.home.songbook.genre.Genre;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookApiService;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookDownloaderService;
import com.belberio.apps.karaokey.v2.home.songbook.network.SongbookResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit.RetrofitError;

class SongbookManagerImpl implements SongbookManager {
    /**
     * Package-private so SongbookPageCallback can read and mutate it directly; it is also the lock
     * around updates and the notifications that read it.
     */
    final SongbookInformation information;

    private final Context context;
    private final SharedPreferences preferences;
    private final SongbookApiService songbookApi;

    private final Gson gson;

    private final List<SongbookListener> songbookListeners = new ArrayList<>();
    private final List<GenresListener> genresListeners = new ArrayList<>();
    private final List<SongsListener> songsListeners = new ArrayList<>();

    /**
     * Set after a successful refresh and cleared by forceReload; while it is true, requestSongbook
     * and requestTopChart answer from cache without downloading.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * Each flag marks a request made before data was loaded. Whoever clears it (refresh,
     * flushPending or handleFailure) sends the matching callback once: pendingSongbook sends
     * top-chart ids to songbook listeners, and pendingOnBoarding sends genres to genre listeners.
     */
    private final AtomicBoolean pendingSongbook = new AtomicBoolean(false);
    private final AtomicBoolean pendingOnBoarding = new AtomicBoolean(false);

    public SongbookManagerImpl(Application application, SongbookApiService songbookApiService) {
        context = application.getApplicationContext();
        songbookApi = songbookApiService;

        gson = new Gson();

        preferences = application.getSharedPreferences("songbook_manager_impl", Context.MODE_PRIVATE);

        information = loadInformation();
    }

    @Override
    public void refresh() {
        SongbookResponse response;

        // Locking on the API service makes concurrent refresh calls run one after another, so
        // their updates of information and of the flags never interleave.
        synchronized (songbookApi) {
            try {
                // The synchronous call either returns the parsed body or throws RetrofitError.
                response = songbookApi.getSongbook();
            } catch (RetrofitError e) {
                handleFailure(e);
                return;
            }

            // A null body counts as a failure, so pending listeners get an error callback carrying
            // null.
            if (response == null) {
                handleFailure(null);
                return;
            }

            // Should not be accessed at the same time of another is holding the monitor.
            synchronized (information) {
                information.updateFrom(response);
            }
            saveInformation();

            // loaded is set before the flags are checked, so requests arriving from now on are
            // answered from cache instead of queuing.
            loaded.set(true);
            if (pendingSongbook.get()) {
                pendingSongbook.set(false);
                notifyOnBoarding();
            }
            if (pendingOnBoarding.get()) {
                pendingOnBoarding.set(false);
                notifyTopChart();
            }
        }
    }

    @Override
    public void flushPending() {
        // Sends queued callbacks from whatever is held now, without checking loaded, so listeners
        // may get restored or still-empty cached lists.
        if (pendingSongbook.get()) {
            pendingSongbook.set(false);
            notifyOnBoarding();
        }
        if (pendingOnBoarding.get()) {
            pendingOnBoarding.set(false);
            notifyTopChart();
        }
    }

    @Override
    public void fetchSongbookList() {
        // Asks for the next 200 ids after the stored top-chart cursor; SongbookPageCallback
        // receives the result asynchronously, appends it and notifies songbook listeners.
        songbookApi.getSongbookList(information.getTopChartKaraokeId(), information.getTopChartKaraokeCursor(), 200, new SongbookPageCallback(this));
    }

    @Override
    public void requestSongbook() {
        // Without loaded data the request is queued and a download started, and the answer waits
        // for a method that clears the flag.
        if (loaded.get()) {
            notifyOnBoarding();
        } else {
            pendingSongbook.set(true);
            SongbookDownloaderService.startUpdate(context);
        }
    }

    @Override
    public void forceReload() {
        // Clearing loaded first makes requests made during the forced download queue up instead of
        // getting the old cache; only the songbook request is marked pending.
        loaded.set(false);
        pendingSongbook.set(true);

        SongbookDownloaderService.startForcedUpdate(context);
    }

    @Override
    public void requestTopChart() {
        if (loaded.get()) {
            notifyTopChart();
        } else {
            pendingOnBoarding.set(true);

            SongbookDownloaderService.startUpdate(context);
        }
    }

    @Override
    public void fetchOnBoarding() {
        songbookApi.getOnBoarding(new OnBoardingCallback(this));
    }

    @Override
    public boolean addSongbookListener(SongbookListener listener) {
        synchronized (songbookListeners) {
            // Returns false for null or for a listener already registered (by equals), so each
            // listener hears an event at most once.
            return listener != null && !songbookListeners.contains(listener) && songbookListeners.add(listener);
        }
    }

    @Override
    public boolean removeSongbookListener(SongbookListener listener) {
        synchronized (songbookListeners) {
            return songbookListeners.remove(listener);
        }
    }

    @Override
    public boolean addGenresListener(GenresListener listener) {
        synchronized (genresListeners) {
            return listener != null && !genresListeners.contains(listener) && genresListeners.add(listener);
        }
    }

    @Override
    public boolean removeGenresListener(GenresListener listener) {
        synchronized (genresListeners) {
            return genresListeners.remove(listener);
        }
    }

    @Override
    public boolean addSongsListener(SongsListener listener) {
        synchronized (songsListeners) {
            return listener != null && !songsListeners.contains(listener) && songsListeners.add(listener);
        }
    }

    @Override
    public boolean removeSongsListener(SongsListener listener) {
        synchronized (songsListeners) {
            return songsListeners.remove(listener);
        }
    }

    private void notifyIdsLoaded(List<String> ids, boolean canLoadMore) {
        synchronized (songbookListeners) {
            for (SongbookListener listener : songbookListeners) {
                listener.onIdsLoaded(ids, canLoadMore);
            }
        }
    }

    final void notifySongbookFailed(RetrofitError error) {
        synchronized (songbookListeners) {
            for (SongbookListener listener : songbookListeners) {
                listener.onSongbookFailed(error);
            }
        }
    }

    final void notifyPageLoaded(List<String> ids, boolean clear) {
        synchronized (songbookListeners) {
            for (SongbookListener listener : songbookListeners) {
                listener.onPageLoaded(ids, clear);
            }
        }
    }

    private void notifyGenresLoaded(List<Genre> genres) {
        synchronized (genresListeners) {
            for (GenresListener listener : genresListeners) {
                listener.onGenresLoaded(genres);
            }
        }
    }

    private void notifyGenresFailed(RetrofitError error) {
        synchronized (genresListeners) {
            for (GenresListener listener : genresListeners) {
                listener.onGenresFailed(error);
            }
        }
    }

    private void notifyOnBoarding() {
        synchronized (information) {
            // canLoadMore is true whenever a top-chart cursor is stored; listeners get the live id
            // list while the information lock is held.
            notifyIdsLoaded(information.getTopChartKaraokeIds(), information.getTopChartKaraokeCursor() != null);
        }
    }

    private void notifyTopChart() {
        synchronized (information) {
            notifyGenresLoaded(information.getGenres());
        }
    }

    /**
     * Only pending requests get a failure callback, and each flag is cleared so the same request
     * is not failed twice; with nothing pending the error is dropped.
     */
    private void handleFailure(RetrofitError error) {
        if (pendingSongbook.get()) {
            pendingSongbook.set(false);
            notifySongbookFailed(error);
        }

        if (pendingOnBoarding.get()) {
            pendingOnBoarding.set(false);
            notifyGenresFailed(error);
        }
    }

    void notifySongsLoaded(List<String> ids) {
        synchronized (songsListeners) {
            for (SongsListener listener : songsListeners) {
                listener.onSongsLoaded(ids);
            }
        }
    }

    final void notifySongsFailed(RetrofitError error) {
        synchronized (songsListeners) {
            for (SongsListener listener : songsListeners) {
                listener.onSongsFailed(error);
            }
        }
    }

    private SongbookInformation loadInformation() {
        String string = preferences.getString(Keys.KEY_SONGBOOK_INFORMATION, null);
        // Gson maps the stored JSON through SongbookInformation's @SerializedName keys.
        return (string == null) ? new SongbookInformation()
                : gson.fromJson(string, SongbookInformation.class);
    }

    final void saveInformation() {
        synchronized (information) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(Keys.KEY_SONGBOOK_INFORMATION, gson.toJson(information));
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    private static class Keys {
        static final String KEY_SONGBOOK_INFORMATION = "SongbookManagerImpl.Keys.KEY_SONGBOOK_INFORMATION";
    }
}
