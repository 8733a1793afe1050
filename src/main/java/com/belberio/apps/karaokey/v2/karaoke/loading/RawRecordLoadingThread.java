/*
 * Runs off the main thread to get a raw record's accompaniment tracks ready. It downloads them
 * unless already present, reads them, clears the audio player cache and prepares it with them. It
 * then reports to the LoadingManager either an after-record intent or a failure. The context is
 * held weakly and is checked again, together with the interrupt flag, after each long step, so a
 * gone screen or a cancel stops the chain with a logged reason.
 */
package com.belberio.apps.karaokey.v2.karaoke.loading;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.belberio.apps.karaokey.activities.afterrecord.AfterRecordActivity;
import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.audio.AudioPlayerCache;
import com.belberio.apps.karaokey.managers.storage.AudioTrackStorage;
import com.belberio.apps.karaokey.models.AudioTrack;
import com.belberio.apps.karaokey.models.record.RawRecord;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.karaokey.v2.network.NetworkStatus;

import java.lang.ref.WeakReference;
import java.util.List;

public class RawRecordLoadingThread extends Thread {

    private final AudioPlayerCache trackLoader;
    private final AudioTrackStorage audioSource;

    /**
     * The shared LoadingManager; success and failure are reported to it, not to a screen directly.
     */
    private final LoadingManager listener;
    private final NetworkStatus session;
    private final RawRecord rawRecord;
    private final RecordIntent recordIntent;

    private long startTime;

    /**
     * Weak so this thread does not keep the context from being garbage collected.
     */
    WeakReference<Context> contextRef;

    public RawRecordLoadingThread(Context context, RawRecord pendingRecord) {
        super("LoadingThread");

        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(pendingRecord);

        AppComponent appComponent = MyApp.from(context).getAppComponent();
        this.trackLoader = appComponent.audioPlayerCache();
        this.audioSource = appComponent.audioTrackStorage();
        this.listener = appComponent.loadingManager();
        this.session = appComponent.networkStatus();

        this.rawRecord = pendingRecord;
        this.recordIntent = rawRecord.getRecordIntent();

        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public void run() {
        super.run();

        startTime = System.currentTimeMillis();

        // Each stage rechecks the context and interruption, so a cancelled load stops after the
        // step in progress.
        if (contextRef.get() == null || isInterrupted()) {
            fail("(a) context null or interrupted thread");
            return;
        }

        List<AudioTrack> accompanimentTracks = loadTracks();
        Context context = contextRef.get();
        if (accompanimentTracks == null || context == null || isInterrupted()) {
            fail("(d) audio tracks not loaded");
            return;
        }

        // prepare and store to cache
        boolean prepared = storeTracks(accompanimentTracks);
        context = contextRef.get();
        if (!prepared || context == null || isInterrupted()) {
            fail("(e) audio not loaded");
            return;
        }

        openResult();
    }

    protected void openResult() {
        listener.notifySuccess(AfterRecordActivity.createIntent(contextRef.get(), rawRecord));
    }

    protected void fail(String reason) {
        // The reason and the current connection info are logged as a non-fatal exception before
        // the loading manager is told of the failure.
        Crashlytics.logException(new IllegalStateException("RawRecordLoadingThread failed. Reason: " + reason + " Network: " + session.getConnectionInfo()));

        listener.notifyFailure();
    }

    private List<AudioTrack> loadTracks() {
        // download the tracks unless they are already downloaded
        boolean success = audioSource.isDownloaded(recordIntent, 1)
                || audioSource.download(recordIntent, 1);
        // Null means the download failed, and run treats it as failure (d).
        return success ? audioSource.getAudioTracks(recordIntent, 1) : null;
    }

    private boolean storeTracks(List<AudioTrack> accompanimentTracks) {
        // The cache is cleared first so it holds only this karaoke's tracks, and the result of
        // prepare decides success.
        trackLoader.clear();
        return trackLoader.prepare(rawRecord.getKaraokeId(), accompanimentTracks);
    }
}
