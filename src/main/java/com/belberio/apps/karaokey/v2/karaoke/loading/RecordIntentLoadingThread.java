/*
 * Prepares a karaoke for singing on a background thread. It records a start event, selects the
 * lyrics, and makes sure the audio tracks are stored. It loads those tracks into the audio player
 * cache and pads the run to at least 3.5 seconds. It then reports a success event and timing and
 * hands a KaraokeActivity intent to the loading manager from the app component. Before each next
 * step it checks the weak context and the interrupt flag. Any failure sends a failed event, logs
 * the reason with network info to Crashlytics, and calls notifyFailure().
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.belberio.apps.karaokey.activities.karaoke.KaraokeActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.audio.AudioPlayerCache;
import com.belberio.apps.karaokey.managers.lyrics.LyricsManager;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * All the task required to prepare a karaoke are done inside this Thread.
 * <p>
 * It prepares a Karaoke given a {@link RecordIntent}. See {@link RecordIntent} for more information.
 * <p>
 * Context used by this class is a WeakReference to avoid Context leaks
 */
class RecordIntentLoadingThread extends Thread {

    private final LoadingManager loadingListener;
    private final AudioPlayerCache trackManager;
    private final AudioTrackStorage audioTrackManager;
    private final LyricsManager lyricsManager;
    /**
     * Receives the start, failed, succeeded and timing hits, each labelled with the karaoke id.
     */
    private final Tracker analyticsTracker;
    private final NetworkStatus networkInfo;
    private final RecordIntent recordIntent;
    /**
     * Held weakly, so the thread does not keep the context alive. It is re-read at each check and
     * may be null by then.
     */
    WeakReference<Context> contextRef;
    private long startTime;

    /**
     * The constructor only gathers dependencies from the app component; no loading work happens
     * until start() runs run().
     */
    RecordIntentLoadingThread(Context context, RecordIntent recordIntent) {
        super("LoadingThread");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(recordIntent);

        AppComponent appComponent = MyApp.from(context).getAppComponent();

        lyricsManager = appComponent.lyricsManager();
        trackManager = appComponent.audioPlayerCache();
        audioTrackManager = appComponent.audioTrackStorage();

        analyticsTracker = appComponent.tracker();
        loadingListener = appComponent.loadingManager();

        networkInfo = appComponent.networkStatus();

        this.recordIntent = recordIntent;
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        // Read once and reused for every event, so the start, failure and success hits share one
        // label.
        final String karaokeId = recordIntent.getKaraokeId();

        // Sent before any check, so even a run that fails at the first check records a start
        // event.
        trackStart(karaokeId);

        startTime = System.currentTimeMillis();
        if (contextRef.get() == null || isInterrupted()) {
            failLoading("(a) context null or interrupted thread");
            return;
        }

        // Load lyrics
        if (!loadLyrics()) {
            // Failed to load lyrics
            failLoading("(b) lyrics not loaded");
            return;
        }

        // Context?
        if (contextRef.get() == null || isInterrupted()) {
            failLoading("(c) context null or interrupted thread");
            return;
        }

        // Download tracks
        final List<AudioTrack> audioTracks = fetchAudioTracks();
        final Context context = contextRef.get();
        // Each of the three conditions below reports on its own. When several hold, failLoading(),
        // and with it notifyFailure(), runs once for each.
        if (audioTracks == null) {
            failLoading("(d) audio tracks not loaded because audioTracks == null");
        }
        if (context == null) {
            failLoading("(d) audio tracks not loaded because context == null");
        }
        if (isInterrupted()) {
            failLoading("(d) audio tracks not loaded because isInterrupted");
        }
        // The three conditions are tested again here to stop the run; the calls above only
        // reported them.
        if (audioTracks == null || context == null || isInterrupted()) {
            return;
        }

        // Load audio tracks
        boolean audioLoaded = loadAudioTracks(audioTracks);
        final Context context4 = contextRef.get();
        // The context must still be alive here because openKaraoke() builds the intent from it.
        if (!audioLoaded || context4 == null || isInterrupted()) {
            failLoading("(e) audio not loaded");
            return;
        }

        final long stopTime = System.currentTimeMillis();

        final long minWaitTime = 3500L;
        // Pads the run to 3.5 seconds. For example, 800 ms of work gives 2700 ms of sleep, while
        // 4000 ms gives -500, which is clamped to 0.
        long waitTime = minWaitTime - (stopTime - startTime);
        if (waitTime < 0) {
            waitTime = 0;
        }
        // An interrupt during this sleep ends the wait early and the success path below still
        // runs.
        try {
            sleep(waitTime);
        } catch (InterruptedException e) {
        }

        // The time passed includes the padding sleep. For example, 800 ms of work plus 2700 ms of
        // sleep reports about 3500 ms.
        openKaraoke(karaokeId, System.currentTimeMillis() - startTime);
    }

    protected void openKaraoke(String karaokeId, long loadingTime) {
        // Analytics are sent before listeners are notified, so the success event goes out even if
        // a listener throws.
        trackSuccess(karaokeId, loadingTime);
        loadingListener.notifySuccess(KaraokeActivity.newIntent(
                contextRef.get(),
                recordIntent));
    }

    protected void failLoading(String reason) {
        // Logging comes before the failure notice, so the reason is recorded even if a listener
        // throws.
        trackFailure(recordIntent.getKaraokeId(), reason);
        loadingListener.notifyFailure();
    }

    /**
     * From the current {@link RecordIntent},
     * loads lyrics.
     *
     * @return true if loaded.
     */
    private boolean loadLyrics() {
        // Record type 2 is passed to lyric selection as the duet flag. Every other type selects
        // lyrics as non-duet.
        boolean isDuet = recordIntent.getRecordType() == 2;
        return lyricsManager.selectLyrics(recordIntent.getKaraokeId(), recordIntent.getLyricsPart(), isDuet);
    }

    /**
     * Fetch tracks (download if require).
     *
     * @return list of fetched tracks, or null if download failed.
     */
    private List<AudioTrack> fetchAudioTracks() {
        // Short-circuit: download is tried only when the tracks are not already stored. Null
        // signals that neither the check nor the download succeeded.
        if (audioTrackManager.isDownloaded(recordIntent, 0) ||
                audioTrackManager.download(recordIntent, 0))
            return audioTrackManager.getAudioTracks(recordIntent, 0);

        return null;
    }

    /**
     * Load tracks into trackManager.
     *
     * @param tracks to load into karaoke player.
     * @return true if loaded.
     */
    private boolean loadAudioTracks(List<AudioTrack> tracks) {
        // Clears the shared cache first, so it never holds tracks from the previous karaoke once
        // preparation starts.
        trackManager.clear();
        return trackManager.prepare(recordIntent.getKaraokeId(), tracks);
    }

    // [LOAD-KARAOKE]-start()  :: Track a start of loading process
    private void trackStart(String karaokeId) {
        // The hit carries only the karaoke id as its label; no timing or reason goes with it.
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory("load-karaoke")
                .setAction("start")
                .setLabel(karaokeId)
                .build());
    }

    // [LOAD-KARAOKE]-failed()  :: Track a failure of loading process.
    private void trackFailure(String karaokeId, String reason) {
        // The failure reason is not sent to analytics; it reaches only the Crashlytics log below.
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory("load-karaoke")
                .setAction("failed")
                .setLabel(karaokeId)
                .build());

        // The exception is only logged, not thrown, so the thread goes on to notify the loading
        // manager.
        Crashlytics.logException(new IllegalStateException("RecordIntentLoadingThread failed."
                + " Karaoke: " + karaokeId
                + " Reason: " + reason
                + " Network: " + networkInfo.getConnectionInfo()));
    }

    // [LOAD-KARAOKE]-succeeded()  :: Track a success of loading process.
    private void trackSuccess(String karaokeId, long loadingTime) {
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                .setCategory("load-karaoke")
                .setAction("succeeded")
                .setLabel(karaokeId)
                .build());

        // Sends the load duration in milliseconds as a timing hit, with the karaoke id as the
        // timing variable.
        analyticsTracker.send(new com.google.android.gms.analytics.HitBuilders.TimingBuilder()
                .setCategory("load-karaoke-time")
                .setVariable(karaokeId)
                .setValue(loadingTime)
                .build());
    }

}
