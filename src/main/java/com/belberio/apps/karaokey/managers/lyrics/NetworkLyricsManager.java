/*
 * Downloads a song's synchro JSON over HTTP, found through the catalog, and serves it in two ways.
 * selectLyrics downloads and parses it on the caller's thread and keeps one selected track keyed
 * by song and sing position, which getLyrics returns. loadLyrics runs the download on one
 * background thread and delivers plain text on the main thread through LyricsFetchRunnable and
 * LyricsDeliverRunnable. Those record the text in lastSong and lastLyrics.
 */
package com.belberio.apps.karaokey.managers.lyrics;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belberio.apps.karaokey.managers.catalog.KaraokeCatalog;
import com.belberio.apps.karaokey.models.Karaoke;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.views.lyrics.LyricsParser;
import com.belberio.apps.karaokey.views.lyrics.LyricsTrack;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONException;

/**
 * Loads song lyrics from the network and parses them.
 */
public class NetworkLyricsManager implements LyricsManager {

    /**
     * Application context.
     */
    private final Context context;

    private final KaraokeCatalog catalog;

    private final OkHttpClient httpClient;

    private final Executor executor;

    /**
     * Main-looper handler that LyricsFetchRunnable posts its results through.
     */
    final Handler mainHandler;

    /**
     * currentSong, currentPosition and currentLyrics form the one selected track, and all three
     * are set or cleared together.
     */
    private String currentSong;

    private LyricsTrack currentLyrics;

    private int currentPosition;

    /**
     * Last song and its plain text, written only by LyricsDeliverRunnable on the main thread and
     * read by loadLyrics.
     */
    String lastSong;

    String lastLyrics;

    public NetworkLyricsManager(Application application, KaraokeCatalog catalog) {
        Preconditions.checkNotNull(application);
        Preconditions.checkNotNull(catalog);

        this.context = application.getApplicationContext();
        this.catalog = catalog;
        this.httpClient = new OkHttpClient();
        // One worker thread, so lyrics loads run one at a time in submission order.
        this.executor = Executors.newSingleThreadExecutor();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public boolean selectLyrics(String songUuid, int singPos, boolean ninjaMode) {
        Preconditions.checkNotNull(songUuid);

        // Repeating the same song and position returns true with no download. ninjaMode is not
        // compared, so changing only that flag keeps the earlier track.
        if (songUuid.equals(currentSong) && singPos == currentPosition) {
            return true;
        }

        LyricsTrack lyrics = parseLyrics(songUuid, singPos, ninjaMode);
        // A missing karaoke, a failed download or malformed JSON clears the selection, so
        // getLyrics then returns null for every song.
        if (lyrics == null) {
            currentSong = null;
            currentPosition = 0;
            currentLyrics = null;
            return false;
        } else {
            currentSong = songUuid;
            currentPosition = singPos;
            currentLyrics = lyrics;
            return true;
        }
    }

    @Override
    public LyricsTrack getLyrics(String songUuid, int singPos) {
        Preconditions.checkNotNull(songUuid);

        // For example, after selectLyrics("a", 1, ...) succeeds, getLyrics("a", 1) returns the
        // track and getLyrics("a", 2) returns null.
        if (songUuid.equals(currentSong) && currentPosition == singPos) {
            return currentLyrics;
        } else {
            return null;
        }
    }

    @Override
    public void loadLyrics(String songUuid, LyricsCallback callback) {
        Preconditions.checkNotNull(songUuid);
        Preconditions.checkNotNull(callback);

        // When the held text belongs to this song, the callback is answered at once. The download
        // below still runs, so a reachable callback is called again later.
        if (songUuid.equals(lastSong)) {
            // Song lyrics are already available in text format
            callback.onLyricsLoaded(lastSong, lastLyrics);
        }

        // The task holds only a weak reference, so a callback its owner drops before the download
        // ends receives nothing.
        WeakReference<LyricsCallback> weakCallback = new WeakReference<LyricsCallback>(callback);
        executor.execute(new LyricsFetchRunnable(this, songUuid, weakCallback));
    }

    private LyricsTrack parseLyrics(String songUuid, int singPos, boolean ninjaMode) {
        LyricsTrack tracks = null;

        // Blocking network call on the caller's thread, so selectLyrics waits for it.
        String rawLyrics = downloadSynchroFile(songUuid);
        if (rawLyrics != null) {
            try {
                tracks = LyricsParser.parse(rawLyrics, singPos, ninjaMode);
            } catch (JSONException e) {
                // ignore malformed lyrics
            }
        }

        return tracks;
    }

    /**
     * The uuid is resolved through the catalog first, so an unknown song returns null without a
     * request.
     */
    final String downloadSynchroFile(String songUuid) {
        Karaoke karaoke = catalog.findKaraoke(songUuid);
        if (karaoke == null) {
            return null;
        }

        // The base address comes from a system property, with a built-in default when it is unset.
        Request request = new Request.Builder()
                .url(System.getProperty("files.example", "https://files.example") + "/songs/" + karaoke.getUuid() + "/synchro_file.json")
                .get()
                .build();

        try {
            Response response = httpClient.newCall(request).execute();
            ResponseBody body = response.body();
            try {
                // The finally block closes the body on every path, including after a successful
                // read.
                if (response.isSuccessful()) {
                    if (body != null) {
                        BufferedSource bufferedSource = Okio.buffer(body.source());
                        String rawLyrics = bufferedSource.readUtf8();
                        bufferedSource.close();
                        return rawLyrics;
                    }
                }
            } finally {
                if (body != null) {
                    body.close();
                }
            }
        } catch (IOException e) {
            // ignore network error
        }

        // Reached on a network failure, a non-success status or an absent body.
        return null;
    }

}
