/*
 * Prepares a recorded take on a background thread. It makes sure the record's audio tracks are on
 * the device, loads them into the app's audio player cache, and pads the run to at least 3.5
 * seconds. It then reports success with an AfterRecordActivity intent to the loading manager from
 * the app component. Before each next step it checks the weak context and the interrupt flag. Any
 * failure logs a reason with network info to Crashlytics and reports failure instead.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.Context;
import android.content.Intent;

import com.crashlytics.android.Crashlytics;
import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.audio.AudioPlayerCache;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * All the task required to prepare a karaoke are done inside this Thread.
 * <p>
 * It prepares a Karaoke given a {@link RawRecord}. See {@link RawRecord} for more information.
 * <p>
 * Context used by this class is a WeakReference to avoid Context leaks
 */
class RawRecordLoadingThread2 extends Thread {

    /**
     * Results go out only through notifySuccess and notifyFailure on this manager; the thread
     * keeps no result of its own.
     */
    private final LoadingManager loadingListener;
    private final AudioPlayerCache karaokeLoader;
    private final AudioTrackStorage audioTrackManager;
    private final LyricsManager lyricsManager;
    private final NetworkStatus networkInfo;
    private final RecordIntent recordIntent;
    WeakReference<Context> contextRef;
    private long startTime;
    private final RawRecord rawRecord;

    RawRecordLoadingThread2(Context context, RawRecord recordIntent) {
        super("LoadingThread");

        // Both checks run before any app component lookup, so a null argument fails in the
        // caller's thread, not later in run().
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(recordIntent);

        AppComponent appComponent = MyApp.from(context).getAppComponent();

        lyricsManager = appComponent.lyricsManager();
        karaokeLoader = appComponent.audioPlayerCache();
        audioTrackManager = appComponent.audioTrackStorage();

        loadingListener = appComponent.loadingManager();

        networkInfo = appComponent.networkStatus();

        this.rawRecord = recordIntent;
        // The track download and lookup work on the RecordIntent taken from the raw record. The
        // cache is keyed by the raw record's karaoke id.
        this.recordIntent = this.rawRecord.getRecordIntent();
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        startTime = System.currentTimeMillis();
        // Checked once before any work, so a thread interrupted or a context lost before run()
        // starts fails without touching storage.
        if (contextRef.get() == null || isInterrupted()) {
            failLoading("(a) context null or interrupted thread");
            return;
        }

        // Download tracks
        final List<AudioTrack> audioTracks = fetchAudioTracks();
        final Context contextA = contextRef.get();
        // A download or lookup that fails returns null, and this reports it with the same reason
        // as a lost context or an interrupt.
        if (audioTracks == null || contextA == null || isInterrupted()) {
            failLoading("(d) audio tracks not loaded");
            return;
        }

        // Load audio tracks
        boolean audioLoaded = loadAudioTracks(audioTracks);
        // Re-read because the context may have been collected during preparation. Only a non-null
        // value lets the success path run.
        final Context context = contextRef.get();
        if (!audioLoaded || context == null || isInterrupted()) {
            failLoading("(e) audio not loaded");
            return;
        }

        final long stopTime = System.currentTimeMillis();

        final long minWaitTime = 3500L;
        // Pads the total time to 3.5 seconds. For example, 1200 ms of work gives 3500 - 1200 =
        // 2300 ms of sleep. 5000 ms of work gives -1500, which is clamped to 0.
        long waitTime = minWaitTime - (stopTime - startTime);
        if (waitTime < 0) {
            waitTime = 0;
        }
        // An interrupt during this sleep ends the wait early, and the code then goes on to
        // launchAfterRecord().
        try {
            sleep(waitTime);
        } catch (InterruptedException e) {
        }

        launchAfterRecord();
    }

    protected void launchAfterRecord() {
        Intent afterRecordIntent;

        Context context = contextRef.get();
        afterRecordIntent = AfterRecordActivity.createIntent(context, rawRecord);

        loadingListener.notifySuccess(afterRecordIntent);
    }

    protected void failLoading(String reason) {
        Crashlytics.logException(new IllegalStateException("RawRecordLoadingThread failed."
                + " Reason: " + reason
                + " Network: " + networkInfo.getConnectionInfo()));

        loadingListener.notifyFailure();
    }

    /**
     * Fetch tracks (download if require).
     *
     * @return list of fetched tracks, or null if download failed.
     */
    private List<AudioTrack> fetchAudioTracks() {
        // Short-circuit: download is tried only when the tracks are not already stored, and tracks
        // are read only when one of the two calls returns true.
        if (audioTrackManager.isDownloaded(recordIntent, 0) ||
                audioTrackManager.download(recordIntent, 0))
            return audioTrackManager.getAudioTracks(recordIntent, 0);

        return null;
    }

    /**
     * Load tracks into karaokeLoader.
     *
     * @param tracks to load into karaoke player.
     * @return true if loaded.
     */
    private boolean loadAudioTracks(List<AudioTrack> tracks) {
        // Empties the cache before preparing, so audio from an earlier karaoke is not left
        // alongside the new tracks.
        karaokeLoader.clear();
        return karaokeLoader.prepare(rawRecord.getKaraokeId(), tracks);
    }
}
