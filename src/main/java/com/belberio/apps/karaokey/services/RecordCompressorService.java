/*
 * Turns each record waiting in the synchronized list into an MP3 and moves it to the
 * pending-upload list. For each record, the voice file is merged by an FxFileMerger, with the
 * record's latency as offset, into one temporary WAV. That WAV is MP3-encoded into record storage.
 * The record is then removed from the synchronized list, its voice file deleted and the record
 * added to the pending list. The merger and encoder signal completion through callbacks, while the
 * handler thread polls the volatile mergeStatus and encodingStatus every 500 ms until they leave
 * the running value. Once every record has been tried, the uploader service is started.
 */
package com.belberio.apps.karaokey.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belberio.apps.karaokey.config.AppComponent;
import com.belberio.apps.karaokey.config.MyApp;
import com.belberio.apps.karaokey.managers.record.RecordManager;
import com.belberio.apps.karaokey.managers.storage.RecordStorage;
import com.belberio.apps.karaokey.managers.storage.VoiceStorage;
import com.belberio.apps.karaokey.models.record.Record;
import com.belberio.apps.karaokey.models.record.RecordIntent;
import com.belberio.apps.karaokey.models.record.SynchronizedRecord;
import com.belberio.apps.karaokey.soundsystem.SoundSystem;
import com.belberio.apps.karaokey.soundsystem.encoding.EncodingListener;
import com.belberio.apps.karaokey.soundsystem.encoding.EncodingParams;
import com.belberio.apps.karaokey.soundsystem.encoding.EncodingUtils;
import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMerger;
import com.belberio.apps.karaokey.soundsystem.fxfilemerger.FxFileMergerObserver;
import com.belberio.apps.karaokey.util.FileUtils;
import com.belberio.apps.karaokey.util.RecordNotifications;
import com.belberio.apps.karaokey.v2.util.Preconditions;
import com.belberio.apps.yousing.R;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.util.List;

/**
 * Enregistre temporairement le record local en mp3, et l'ajoute à la liste "Record to upload".
 *
 * @see {@link #start(Context)}
 */
public class RecordCompressorService extends IntentService {

    private static final String ACTION_COMPRESS = "RecordCompressorService.Actions.ACTION_COMPRESS";

    private RecordManager recordManager;
    private VoiceStorage recordFileManager;
    private RecordStorage recordStorage;
    private Tracker tracker;

    /**
     * One temporary WAV path is reused for every record. Records are handled one at a time, and
     * the file is deleted after each merge failure or encode.
     */
    private File mergeTempFile;
    private EncodingListener encodingListener = new CompressorEncodingListener(this);
    private final FxFileMergerObserver mergeObserver = new FxMergeStatusObserver(this);

    /**
     * Written by CompressorEncodingListener callbacks and read by the polling loop; volatile so
     * the loop sees the write.
     */
    volatile int encodingStatus;
    /**
     * Set to 1 before a merge and polled until it changes; volatile for the same reason.
     */
    volatile int mergeStatus;

    /**
     * Merge le fichier de voix et la musique (mixé avec les FX en cours), et le converti en mp3.<br>
     * Le fichier est envoyé sur le serveur via la classe RecordUploaderService.class
     *
     * @param context the context
     * @see RecordUploaderService
     */
    public static void start(final Context context) {
        Preconditions.checkNotNull(context);
        final Intent intent = new Intent(context, RecordCompressorService.class);
        // onHandleIntent ignores any intent without this action.
        intent.setAction(ACTION_COMPRESS);
        context.startService(intent);
    }

    public RecordCompressorService() {
        super("RecordCompressorService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final AppComponent appComponent = MyApp.from(this).getAppComponent();
        recordManager = appComponent.recordManager();
        recordFileManager = appComponent.voiceStorage();
        recordStorage = appComponent.recordStorage();
        tracker = appComponent.tracker();

        mergeTempFile = FileUtils.createFile(getFilesDir() + File.separator + "temp-record-merger.wav");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null || !ACTION_COMPRESS.equals(intent.getAction())) {
            return;
        }

        compressPendingRecords();
    }

    private void compressPendingRecords() {
        final List<SynchronizedRecord> records = recordManager.getSynchronizedRecords();

        if (records.isEmpty()) {
            // With nothing to compress, the processing notification is cancelled and the uploader
            // is not started.
            RecordNotifications.cancelProcessingNotification(this);
        } else {
            RecordNotifications.showProcessingNotification(this);

            boolean compressFailed = false;

            final int length = records.size();
            for (int i = 0; i < length; i++) {
                final SynchronizedRecord record = records.get(i);
                boolean compressed = compressRecord(record);

                // Because of the short-circuit, removal is tried only after a successful
                // compression. The voice file is deleted and the record queued for upload only
                // when removal also succeeds; otherwise the record counts as failed.
                if (compressed && recordManager.removeSynchronizedRecord(record)) {
                    final RecordIntent recordIntent = record.getRecord().getRecordIntent();
                    recordFileManager.deleteVoiceFile(recordIntent);
                    recordManager.addPendingRecord(record);
                } else {
                    compressFailed = true;
                }
            }

            if (compressFailed) {
                RecordNotifications.showRecordNotification(this,
                        R.string.notification_processing_record_complete_failed, false);
            }

            // The uploader starts whether or not any record failed.
            RecordUploaderService.start(this);
        }

    }

    /**
     * Convertit un WAV en MP3
     *
     * @param record record to compress
     * @return true si la compression s'est effectuée correctement, false sinon.
     */
    private boolean compressRecord(final SynchronizedRecord record) {
        logCompressionStart();
        final long startTime = System.currentTimeMillis();

        boolean compressed = false;
        final Record r = record.getRecord();
        final RecordIntent recordIntent = r.getRecordIntent();

        final File voiceFile = recordFileManager.getVoiceFile(recordIntent);
        // A record whose voice file is missing is dropped from the synchronized list and reported
        // as not compressed, so the caller's loop also marks the batch as failed.
        if (voiceFile == null) {
            recordManager.removeSynchronizedRecord(record);
            logCompressionFailed();
        } else {
            final int offsetTime = r.getLatency();
            final String startFile = voiceFile.getAbsolutePath();
            final String endFile = mergeTempFile.getAbsolutePath();

            final boolean fxMerged = mergeFxWithVoice(startFile, offsetTime, endFile);

            if (!fxMerged) {
                // The temporary WAV is deleted both on merge failure and after encoding, so no
                // partial file carries over to the next record.
                mergeTempFile.delete();
                logCompressionFailed();
            } else {
                final File mp3File = recordStorage.getVoiceFile(r);

                compressed = encodeToMp3(mergeTempFile, mp3File);
                mergeTempFile.delete();

                if (!compressed) {
                    logCompressionFailed();
                } else {
                    final long totalTimeMillis = System.currentTimeMillis() - startTime;
                    logCompressionSuccess(totalTimeMillis);
                }
            }
        }

        return compressed;
    }

    private boolean encodeToMp3(final File tempMergedFile, final File mp3File) {
        // 1: running, 0: completed, -1: failed
        encodingStatus = 1;

        final EncodingParams params = new EncodingParams();
        params.setSampleRate(SoundSystem.getInstance().getNativeFrameRate());
        // The sample rate comes from the sound system's native frame rate. encodingStatus was set
        // to 1 before this call, so a callback that fires at any point after it is not
        // overwritten.
        EncodingUtils.exportToMp3(tempMergedFile, mp3File, params, "1", encodingListener);

        // The loop exits when the listener writes 0 or -1; an interrupt only logs and keeps
        // waiting. Example: onEncodingFailed sets -1, the loop ends and the method returns false.
        while (encodingStatus == 1) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e("RecordCompressorService", "compressWavToMp3: failed", e);
            }
        }

        return encodingStatus == 0;
    }

    private boolean mergeFxWithVoice(String startFile, int offsetTime, String endFile) {
        // 1: running, 0: completed
        mergeStatus = 1;

        short tagCursor = (short) -1;
        final FxFileMerger mergeFxFile = new FxFileMerger(startFile, endFile, tagCursor, offsetTime, 0.5f);
        // Observe the status of the fx merge.
        mergeFxFile.setFxFileMergerObserver(mergeObserver);
        mergeFxFile.start();

        // Waits until mergeStatus leaves 1. Any other value ends the wait, but only 0 counts as
        // success.
        while (mergeStatus == 1) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                Log.e("RecordCompressorService", "mergeFxWithVoice: failed", e);
            }
        }

        // Once the status has settled, the observer is detached and then the merger is destroyed.
        mergeFxFile.setFxFileMergerObserver(null);
        mergeFxFile.destroy();

        return mergeStatus == 0;
    }

    private void logCompressionStart() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("record-compression")
                .setAction("start")
                .build());
    }

    private void logCompressionFailed() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("record-compression")
                .setAction("failed")
                .build());
    }

    private void logCompressionSuccess(long totalTimeMillis) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("record-compression")
                .setAction("succeeded")
                .build());

        // The timing covers the whole compression, from before the voice file lookup to after
        // encoding.
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("record-compression-time")
                .setVariable("record-compression-time")
                .setValue(totalTimeMillis)
                .build());
    }
}
